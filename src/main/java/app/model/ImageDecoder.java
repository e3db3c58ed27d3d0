/*
 * Turns encoded image bytes into a NativeImage by reading them with ImageIO and copying each
 * pixel's getRGB value across, row by row. Bytes that no ImageIO reader recognises make read
 * return null, which becomes an IOException. The caller owns the returned NativeImage and must
 * close it.
 */
package app.model;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

public final class ImageDecoder {

    private ImageDecoder() {
    }

    /** Decodes a PNG (or another format that ImageIO reads) into ARGB pixels. */
    public static NativeImage decode(byte[] bytes) throws IOException {
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            throw new IOException("The bytes are not an image that can be decoded");
        }
        NativeImage result = new NativeImage(image.getWidth(), image.getHeight(), false);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                result.setPixel(x, y, image.getRGB(x, y));
            }
        }
        return result;
    }
}
