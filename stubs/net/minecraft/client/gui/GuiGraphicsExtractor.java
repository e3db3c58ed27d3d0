// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;

/** Keeps, as one line each, what it is asked to draw. */
public class GuiGraphicsExtractor {
    public final List<String> drawn = new ArrayList<>();

    public void fill(int x1, int y1, int x2, int y2, int color) {
        drawn.add(String.format("fill %d,%d..%d,%d #%08X", x1, y1, x2, y2, color));
    }

    public void text(Font font, String text, int x, int y, int color) {
        drawn.add(String.format("text '%s' at %d,%d #%08X", text, x, y, color));
    }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color) {
        text(font, text.toString(), x, y, color);
    }

    public void blit(Identifier texture, int x, int y, int width, int height) {
        drawn.add(String.format("blit %s at %d,%d size %dx%d", texture, x, y, width, height));
    }
}
