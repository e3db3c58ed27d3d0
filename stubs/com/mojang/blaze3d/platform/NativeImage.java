// Stand-in for the host: Blaze3D, which no reachable registry serves. It keeps what it is asked and renders nothing.
package com.mojang.blaze3d.platform;

/** An image kept in memory as ARGB pixels. */
public class NativeImage implements AutoCloseable {
    private final int width;
    private final int height;
    private final int[] pixels;

    public NativeImage(int width, int height, boolean clear) {
        this.width = width;
        this.height = height;
        // Pixels always start zeroed, whatever clear says; the real NativeImage leaves them
        // uninitialised when clear is false.
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixel(int x, int y) {
        return pixels[index(x, y)];
    }

    public void setPixel(int x, int y, int color) {
        pixels[index(x, y)] = color;
    }

    private int index(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            throw new IllegalArgumentException("(" + x + ", " + y + ") is outside a " + width + "x" + height + " image");
        }
        return y * width + x;
    }

    /**
     * Does nothing in this stub; the real NativeImage frees its off-heap pixel memory here.
     */
    @Override
    public void close() {
    }
}
