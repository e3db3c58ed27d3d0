package app.model;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.resources.Identifier;

/** A menu slot: a square outlined in the accent colour, with the item's texture once it is loaded. */
public final class SlotRenderer {

    private SlotRenderer() {
    }

    /**
     * loadTexture is asked on every draw; until it returns a texture only the filled, outlined
     * square shows.
     */
    public static void drawSlot(GuiGraphicsExtractor ctx, String id, String label, int x, int y, int size, int accent) {
        ctx.fill(x, y, x + size, y + size, 0xCC0C0A14);
        MenuRenderer.drawRectOutline(ctx, x, y, x + size, y + size, accent);
        Identifier texture = TextureCache.loadTexture(id, label);
        if (texture != null) {
            // Inset 2 pixels on each side, so a 20-pixel slot shows the texture at 16.
            ctx.blit(texture, x + 2, y + 2, size - 4, size - 4);
        }
    }
}
