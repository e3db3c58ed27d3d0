/*
 * Round-trips a small PNG through the decoder and checks size and every ARGB pixel, and checks
 * that bytes that are not an image fail.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.blaze3d.platform.NativeImage;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;

class ImageDecoderTest {

    @Test
    void aPngDecodesToTheSameArgbPixels() throws IOException {
        // Colours are filled row by row: entry i goes to x = i % 3, y = i / 3, so entry 4 lands at
        // (1, 1).
        BufferedImage png = new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB);
        // Includes half, quarter and zero alpha, so a decoder that dropped or premultiplied alpha
        // would fail.
        int[] colors = {0xFFFF0000, 0x8000FF00, 0x00000000, 0xFF0000FF, 0x40FFFFFF, 0xFF123456};
        for (int i = 0; i < colors.length; i++) png.setRGB(i % 3, i / 3, colors[i]);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(png, "png", bytes);

        NativeImage image = ImageDecoder.decode(bytes.toByteArray());
        assertEquals(3, image.getWidth());
        assertEquals(2, image.getHeight());
        for (int i = 0; i < colors.length; i++) assertEquals(colors[i], image.getPixel(i % 3, i / 3));
    }

    @Test
    void bytesThatAreNoImageThrow() {
        // Three arbitrary bytes match no image format, so decoding must throw IOException rather
        // than return null.
        assertThrows(IOException.class, () -> ImageDecoder.decode(new byte[]{1, 2, 3}));
    }
}
