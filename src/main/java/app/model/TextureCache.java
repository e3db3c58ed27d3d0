/*
 * Turns image bytes read for a url into registered Minecraft dynamic textures and keeps them in
 * static maps keyed by that url. loadTexture decodes the bytes and may reshape images flagged as
 * capes into a 64x32-based layout through padToFrames and bilinear sampling. It registers only the
 * top-left frame as the texture and keeps the full image in an AnimatedTexture. tickAnimations
 * later copies the next vertical frame slice into the texture on a timer. unload and clearAll
 * release registrations and close the kept images, and labels supply the name that decides how an
 * image is shaped.
 */
package app.model;

import com.mojang.blaze3d.platform.NativeImage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.Identifier;

public final class TextureCache {

    /**
     * Holds the registered texture together with the full image that its frames are cut from;
     * frame i occupies rows i*frameHeight to (i+1)*frameHeight-1 of frames.
     */
    public static final class AnimatedTexture {
        private Identifier identifier;
        public final DynamicTexture texture;
        /**
         * The whole decoded image, which close() releases; the texture holds only one frame-sized
         * copy.
         */
        public final NativeImage frames;
        public final int frameWidth;
        public final int frameHeight;
        public final int frameTotal;
        public int currentFrame = 0;
        public long lastFrameTime = 0;

        /**
         * Minimum milliseconds between frame changes, so 100 gives at most about ten frames a
         * second.
         */
        public int frameDelay = 100;

        public AnimatedTexture(Identifier id, DynamicTexture texture, NativeImage frames,
                               int frameW, int frameH, int frameTotal) {
            this.identifier = id;
            this.texture = texture;
            this.frames = frames;
            this.frameWidth = frameW;
            this.frameHeight = frameH;
            this.frameTotal = frameTotal;
            this.lastFrameTime = System.currentTimeMillis();
        }

        /**
         * Called from tickAnimations; it does nothing for single-frame images or before frameDelay
         * has passed since the last change.
         */
        private void advanceFrame() {
            if (frameTotal <= 1) return;
            long now = System.currentTimeMillis();
            if (now - lastFrameTime < frameDelay) return;

            // Wraps back to frame 0, so with frameTotal 4 the sequence is 0,1,2,3,0.
            currentFrame = (currentFrame + 1) % frameTotal;
            lastFrameTime = now;

            NativeImage px = texture.getPixels();
            if (px != null) {
                // Frame 2 of a 64-tall frame reads source rows 128 to 191 into rows 0 to 63 of the
                // texture.
                int offY = currentFrame * frameHeight;
                for (int y = 0; y < frameHeight; y++)
                    for (int x = 0; x < frameWidth; x++)
                        px.setPixel(x, y, frames.getPixel(x, offY + y));
                texture.upload();
            }
        }


        /**
         * Re-copies the current frame without advancing it or checking the delay.
         */
        private void uploadFrame() {
            final NativeImage px = texture.getPixels();
            if (px == null) return;
            final int offY = currentFrame * frameHeight;
            for (int y = 0; y < frameHeight; y++)
                for (int x = 0; x < frameWidth; x++)
                    px.setPixel(x, y, frames.getPixel(x, offY + y));
            texture.upload();
        }

        /**
         * Closes only the frame image; the registered texture is released through the texture
         * manager by unload or clearAll.
         */
        public final void close() {
            try { frames.close(); } catch (Exception ignored) {}

        }
    }

    /**
     * Maps url to its registered id; a hit makes loadTexture return at once without decoding
     * again.
     */
    private static final Map<String, Identifier>     identifiers = new ConcurrentHashMap<>();
    private static final Map<String, AnimatedTexture> entries    = new ConcurrentHashMap<>();

    /**
     * Names remembered per url, used by later loadTexture calls that pass no name.
     */
    private static final Map<String, String> labels = new ConcurrentHashMap<>();

    public static void setLabel(String url, String name) {
        if (url != null && !name.isBlank()) labels.put(url, name);
    }

    /**
     * Base frame size; cape layouts are integer multiples of 64x32.
     */
    private static final int FRAME_WIDTH   = 64;

    private static final int FRAME_HEIGHT  = 32;


    /**
     * Pixels whose top byte is above this count as visible in isMostlyEmpty.
     */
    private static final int ALPHA_THRESHOLD = 10;

    private static final int SCALE_DIVISOR = 16;

    private static final int MAX_SCALE = 8;

    public static Identifier getTexture(String url) {
        return loadTexture(url, null);
    }


    /**
     * Returns null when the bytes are missing, decoding fails, the size is unusable, or the call
     * came off the client thread.
     */
    public static Identifier loadTexture(String url, String knownName) {
        if (url == null) return null;
        Identifier cached = identifiers.get(url);
        if (cached != null) return cached;

        // A supplied name is stored for the url; otherwise a previously stored one is used.
        if (knownName != null && !knownName.isBlank()) {
            labels.put(url, knownName);
        } else {
            knownName = labels.get(url);
        }

        byte[] rawBytes = ResourceBytes.read(url);
        if (rawBytes == null) return null;

        Minecraft mc = Minecraft.getInstance();
        if (mc == null) return null;

        // Texture registration has to happen on the client thread
        if (!mc.isSameThread()) {
            final String finalKnownName = knownName;
            // The caller gets null now; the scheduled call repeats the lookup and read on the
            // client thread and fills the cache, so a later call returns the id.
            mc.execute(() -> loadTexture(url, finalKnownName));
            return null;
        }

        NativeImage image = null;
        NativeImage scaled = null;
        DynamicTexture tex = null;
        try {
            image = ImageDecoder.decode(rawBytes);
            int w = image.getWidth();
            int h = image.getHeight();

            // Treated as a cape when the name matches one fixed label, or when no name exists and
            // the integer ratio w/h is 2, e.g. 64x32 or 150x64.
            boolean isCape = StringDecoder.decodeLcg("", 1263869690 - 1994867895).equalsIgnoreCase(knownName) ||
                    (knownName == null && w > 0 && h > 0 && (w / h) == 2);

            // Mostly empty capes keep their original pixels, while other cape images are resampled
            // by padToFrames into a 64s x 32s canvas.
            if (isCape && !isMostlyEmpty(image)) {
                NativeImage padded = padToFrames(image);
                image.close();
                image = padded;
                w     = image.getWidth();
                h     = image.getHeight();
            }

            int outW;
            int outH;
            if (isCape) {
                // For a 128x128 image frameCount gives 2, so outW is 128, outH is 64, and later
                // totalFrames is 2.
                int frames = frameCount(w, h);
                if (frames > 0) {
                    outW = frames * FRAME_WIDTH;
                    outH = frames * FRAME_HEIGHT;
                } else {
                    outW = w;
                    outH = h;
                }
            } else if (!KeyedStringDecoder.decodeString("", 0x5ad6017e ^ 0x85aaa32b).equalsIgnoreCase(knownName)
                    && !StringDecoder.decodeXorShift("", 318729359 - -1510738330).equalsIgnoreCase(knownName)
                    && !KeyedStringDecoder.decodeLcg("", -321105344 + 109223390).equalsIgnoreCase(knownName)) {
                // Other images are cut into square frames as wide as the image; a 16x64 strip
                // gives 16x16 frames and totalFrames 4.
                outW = w;
                outH = w;
            } else {
                outW = w;
                outH = h;
            }

            // Caps frame height at the image height, so a 32x16 image keeps a 32x16 frame.
            if (outH > h) outH = h;
            if (outW <= 0 || outH <= 0) {
                image.close();
                return null;
            }
            // Integer division drops leftover rows; at least one frame always exists.
            int totalFrames = Math.max(1, h / outH);

            // The texture buffer holds just the first frame, copied from the top-left of the
            // image.
            scaled = new NativeImage(outW, outH, true);
            for (int y = 0; y < outH; y++) {
                for (int x = 0; x < outW; x++) {
                    if (x < w && y < h) scaled.setPixel(x, y, image.getPixel(x, y));
                }
            }

            tex = new DynamicTexture(
                    () -> KeyedStringDecoder.decodeString("", 0x36b75c9 ^ 0x5332c03a) + url.toLowerCase(), scaled);

            // The path is the lowercased url with every character outside a-z, 0-9, '/', '.', '_'
            // and '-' replaced by '_', so "Cape 1.PNG" becomes "cape_1.png".
            Identifier id = Identifier.fromNamespaceAndPath(StringDecoder2.decodeString("", 1439940351 - 1803156426),
                    StringDecoder.decodeShiftAdd("", 2057133134 + 624053646) + url.toLowerCase().replaceAll("[^a-z0-9/._-]", "_"));
            mc.getTextureManager().register(id, tex);

            // The url is cached only after registration succeeds, so failures are retried on the
            // next call.
            identifiers.put(url, id);
            entries.put(url, new AnimatedTexture(id, tex, image, outW, outH, totalFrames));
            return id;
        } catch (Exception e) {
            // Once tex exists it is closed instead of scaled, so the pixel buffer is released
            // through the texture.
            if (image != null) image.close();
            if (tex != null) tex.close();
            else if (scaled != null) scaled.close();
            return null;
        }
    }

    /**
     * Returns how many 64-pixel columns fit, or -1 unless the width is a 64 multiple up to 8 times
     * and the height a whole multiple of 32 times that count; 128x64 gives 2, 100x50 gives -1.
     */
    private static int frameCount(int w, int h) {
        if (w < FRAME_WIDTH || w % FRAME_WIDTH != 0) return -1;
        int frames = w / FRAME_WIDTH;
        if (frames <= 0 || frames > MAX_SCALE) return -1;
        int expectedH = FRAME_HEIGHT * frames;
        if (h < expectedH || h % expectedH != 0) return -1;
        return frames;
    }

    // True when under 5% of the pixels in the lower rows and the upper right area are visible
    private static boolean isMostlyEmpty(NativeImage img) {
        // Returns false when the size fits no frame layout, so any flagged image of another size
        // gets padded.
        int w = img.getWidth();
        int frames = frameCount(w, img.getHeight());
        if (frames <= 0) return false;

        // For frames 1 the lower band is rows 17 to 31; all coordinates scale with frames.
        int startY  = 17 * frames;
        int endY  = frames * FRAME_HEIGHT;

        int wingStart = 11 * frames;
        int wingEnd   = 22 * frames;

        int filledPixels = 0;
        int totalPixels  = 0;

        for (int y = startY; y < endY; y++) {
            for (int x = 0; x < w; x++) {
                totalPixels++;
                if ((img.getPixel(x, y) >>> 24) > ALPHA_THRESHOLD) filledPixels++;
            }
        }

        for (int y = 0; y < startY; y++) {
            // The upper scan always starts at column 22*frames, the larger of the two bounds.
            for (int x = Math.max(wingStart, wingEnd); x < w; x++) {
                totalPixels++;
                if ((img.getPixel(x, y) >>> 24) > ALPHA_THRESHOLD) filledPixels++;
            }
        }

        if (totalPixels == 0) return true;
        double ratio = (double) filledPixels / totalPixels;
        return ratio < 0.05;

    }

    /**
     * Picks the larger of round(h/16) and round(w/10), limited to 1..8; a 20x32 source gives 2, a
     * 200x400 source gives 8.
     */
    private static int computeScale(int srcW, int srcH) {
        int fromH = Math.max(1, Math.round((float) srcH / SCALE_DIVISOR));
        int fromW = Math.max(1, Math.round((float) srcW / 10.0f));
        int scale = Math.max(fromW, fromH);

        if (scale > MAX_SCALE) scale = MAX_SCALE;
        return Math.max(1, scale);
    }

    // Resamples the source into a 64x32-scaled layout, drawing it once and mirrored, then fills the edge strips
    private static NativeImage padToFrames(NativeImage src) {
        int srcW  = src.getWidth();
        int srcH  = src.getHeight();
        int scale = computeScale(srcW, srcH);

        // With scale 2 the canvas is 128x64, the content 20x32, placed at x 24 and mirrored at x
        // 2, both starting at y 2.
        int paddedW = FRAME_WIDTH  * scale;
        int paddedH = FRAME_HEIGHT * scale;
        int contentW = 10 * scale;
        int contentH  = 16 * scale;
        int padLeft = 1  * scale;
        int padTop  = 1 * scale;
        int xStart  = 12 * scale;

        NativeImage padded = new NativeImage(paddedW, paddedH, true);

        for (int ty = 0; ty < contentH; ty++) {
            for (int tx = 0; tx < contentW; tx++) {

                // Samples at pixel centres, mapping each target pixel back into source
                // coordinates.
                float fx = ((float) tx + 0.5f) * srcW / contentW;
                float fy = ((float) ty + 0.5f) * srcH / contentH;

                int color = sampleBilinear(src, fx, fy);

                padded.setPixel(xStart + tx, padTop + ty, color);

                // Mirrors horizontally, so the first target column lands at the far end of the
                // left copy.
                int mx = (contentW - 1) - tx;
                padded.setPixel(padLeft + mx, padTop + ty, color);
            }
        }

        // Fills rows 0 to scale-1: the first span copies the top content row of the right copy,
        // the second span, starting at column 11*scale, copies its bottom row.
        for (int y = 0; y < scale; y++) {
            for (int x = 0; x < contentW; x++) {
                padded.setPixel(padLeft + x, y, padded.getPixel(xStart + x, padTop));
                int rightEdge = padLeft + contentW + x;
                padded.setPixel(rightEdge, y, padded.getPixel(xStart + x, padTop + contentH - 1));
            }
        }

        // Fills columns 0 to scale-1 with the left edge column of the right copy and columns
        // 11*scale to 12*scale-1 with its right edge column.
        for (int y = 0; y < scale; y++) {
            for (int x = 0; x < contentH; x++) {
                padded.setPixel(y, padTop + x, padded.getPixel(xStart, padTop + x));
                int rightEdge = padLeft + contentW + y;
                padded.setPixel(rightEdge, padTop + x, padded.getPixel(xStart + contentW - 1, padTop + x));
            }
        }

        return padded;
    }

    /**
     * Clamps coordinates inside the image, blends the four neighbouring pixels along x, then
     * blends the two results along y.
     */
    private static int sampleBilinear(NativeImage img, float x, float y) {
        int w = img.getWidth();
        int h = img.getHeight();

        // The 1.001 margin keeps x0 at most w-2 so x1 stays a distinct neighbour; a 1-pixel-wide
        // image clamps to column 0 for both.
        x = Math.max(0.0f, Math.min(w - 1.001f, x));
        y = Math.max(0.0f, Math.min(h - 1.001f, y));

        int x0 = (int) Math.floor(x);
        int y0 = (int) Math.floor(y);
        int x1 = Math.min(w - 1, x0 + 1);
        int y1 = Math.min(h - 1, y0 + 1);

        float fx = x - x0;
        float fy = y - y0;

        int c00 = img.getPixel(x0, y0);
        int c10 = img.getPixel(x1, y0);
        int c01 = img.getPixel(x0, y1);
        int c11 = img.getPixel(x1, y1);

        int top = blendColors(c00, c10, fx);
        int bot = blendColors(c01, c11, fx);

        return blendColors(top, bot, fy);
    }

    /**
     * Interpolates each of the four 8-bit channels independently; halfway between alpha 255 and 0
     * rounds 127.5 to 128.
     */
    private static int blendColors(int a, int b, float t) {
        t = Math.max(0.0f, Math.min(1.0f, t));
        int aA = (a >>> 24) & 0xFF;
        int aR = (a >>> 16) & 0xFF;
        int aG = (a >>>  8) & 0xFF;
        int aB = a & 0xFF;

        int bA = (b >>> 24) & 0xFF;
        int bR = (b >>> 16) & 0xFF;
        int bG = (b >>>  8) & 0xFF;
        int bB = b & 0xFF;

        int alpha = Math.round(aA + (bA - aA) * t);
        int red = Math.round(aR + (bR - aR) * t);
        int green = Math.round(aG + (bG - aG) * t);
        int blue = Math.round(aB + (bB - aB) * t);

        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    public static AnimatedTexture getEntry(String url) {
        return entries.get(url);
    }

    /**
     * Removes both map entries before releasing, so later lookups miss even if the release throws;
     * the stored label is kept.
     */
    public static void unload(String url) {
        if (url == null) return;
        Identifier id = identifiers.remove(url);
        AnimatedTexture entry = entries.remove(url);
        if (id != null) {
            try {
                Minecraft.getInstance().getTextureManager().release(id);
            } catch (Exception ignored) {}
        }
        if (entry != null) entry.close();
    }

    /**
     * Iterates over a live concurrent map, so entries added or removed meanwhile may or may not be
     * visited.
     */
    public static void tickAnimations() {
        for (AnimatedTexture entry : entries.values()) {
            entry.advanceFrame();
        }
    }

    /**
     * Unlike unload, this also forgets every stored label.
     */
    public static void clearAll() {
        Minecraft mc = Minecraft.getInstance();
        if (mc != null && mc.getTextureManager() != null) {
            for (Identifier id : identifiers.values()) {
                try {
                    mc.getTextureManager().release(id);
                } catch (Exception ignored) {}
            }
        }
        for (AnimatedTexture entry : entries.values()) entry.close();
        identifiers.clear();
        entries.clear();
        labels.clear();
    }

}
