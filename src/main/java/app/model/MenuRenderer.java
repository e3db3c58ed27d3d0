/*
 * Draws a dark-themed menu from filled rectangles and text on a GuiGraphicsExtractor, using static
 * helpers that keep no per-call state. The larger widgets (slot cards, info cards, tabs, dialogs,
 * badges) all build on three primitives: ctx.fill, drawRectOutline and withAlpha. Text is sized
 * with Font.width after stripColorCodes and shortened with truncateText. Tab layout is done twice
 * with the same wrapping rules: measureTabRows predicts the height, and drawTabRow draws the tabs
 * and returns hit boxes that findHitIndex later resolves against mouse coordinates. Many positions
 * are fixed screen offsets such as y 18, 54 and 76, so the widgets assume a particular overall
 * screen layout.
 */
package app.model;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

/**
 * Has no instances and no mutable per-screen state, so every helper can be called from any render
 * pass in any order, apart from the draw order that decides which fill sits on top.
 */
public final class MenuRenderer {

    /**
     * Colours are packed ARGB ints with alpha in the top byte, so 0xFF.. is opaque and values such
     * as 0xCC.. or 0x33.. blend over what was drawn before.
     */
    private static int COLOR_BG_TOP = 0xFF0B0B12;
    private static int COLOR_BG_BOTTOM = 0xFF09090B;
    private static int COLOR_SHADOW = 0xCC0A0A0F;
    private static int COLOR_HIGHLIGHT = 0x33FFFFFF;
    private static int COLOR_TEXT_LIGHT = 0xFFF4F4F5;
    private static int COLOR_TEXT_DIM = 0xFFA1A1AA;
    private static int COLOR_TEXT_GREY = 0xFF71717A;
    private static int COLOR_ACCENT = 0xFFD946EF;
    private static int COLOR_SELECTED = 0xFF9333EA;
    private static int COLOR_WARM = 0xFFFBBF24;
    private static int COLOR_CYAN = 0xFF22D3EE;
    private static int COLOR_TEXT_GREEN = 0xFF34D399;
    private static int CONTENT_WIDTH = 188;
    private static int CONTENT_MAX_WIDTH = 220;
    private static int HEADER_HEIGHT = 14;
    private static int TAB_HEIGHT = 24;
    private static int PADDING = 10;
    /**
     * Shared by drawPlayerSlot and drawTierSlot, so both card kinds stack at the same pitch.
     */
    private static int CARD_HEIGHT = 78;
    /**
     * Side length of the square icon drawn by SlotRenderer.drawSlot inside each card; the card's
     * text column starts after it.
     */
    private static int SLOT_SIZE = 54;

    private MenuRenderer() {}

    /**
     * Paints 28 horizontal bands, each in a colour interpolated from top to bottom by
     * gradientColor. Band edges are computed as height * i / steps, so each band starts where the
     * previous one ended and the last one ends exactly at height; with height 100, band 0 covers
     * 0..3 and band 27 covers 96..100.
     */
    public static void drawGradientBackground(GuiGraphicsExtractor ctx, int width, int height, long time) {
        int steps = 28;
        for (int i = 0; i < steps; i++) {
            float t = i / (float) (steps - 1);
            int color = gradientColor(t);
            ctx.fill(0, height * i / steps, width, height * (i + 1) / steps, color);
        }

        // Maps time onto one 8000-unit cycle, so the sine below completes one period per cycle.
        // auraA stays between 10 and 46; at pulse 0.25 the sine is 1, giving 46 for the first
        // aura, 23 for the second and 15 for the third.
        float pulse = (float) (time % 8000L / 8000.0);
        int auraA = (int) (28.0 + 18.0 * Math.sin(pulse * Math.PI * 2));
        // The three translucent auras cover the top-left, top-right and bottom-right regions, and
        // they are drawn after the bands so they tint them.
        ctx.fill(0, 0, width / 3, height / 2, withAlpha(0x00A855F7, auraA));
        ctx.fill((width * 2) / 3, 0, width, height / 3, withAlpha(0x00EC4899, auraA / 2));
        ctx.fill(width / 2, (height * 2) / 3, width, height, withAlpha(0x0022D3EE, auraA / 3));
    }

    /**
     * The shadow fill goes first and the outline last, so the 1-pixel highlight line one pixel
     * inside the top edge stays beneath the border.
     */
    public static void drawFrame(GuiGraphicsExtractor ctx, int x, int y, int right, int bottom, int outline) {
        ctx.fill(x, y, right, bottom, COLOR_SHADOW);
        ctx.fill(x + 1, y + 1, right - 1, y + 2, 0x18FFFFFF);
        drawRectOutline(ctx, x, y, right, bottom, outline);
    }

    /**
     * The card is always 81x36 at y 76, with the label at y 81 and the value at y 94. The caller
     * supplies only the horizontal position and the colours.
     */
    public static void drawStatCard(GuiGraphicsExtractor ctx, Font font, int x, String label, String value, int fill, int outline) {
        int width = 81;
        int height = 36;
        ctx.fill(x, 76, x + width, 76 + height, fill);
        drawRectOutline(ctx, x, 76, x + width, 76 + height, outline);
        ctx.text(font, SKO.I("", 0x2c7db6a5 ^ 0xe894f8ca) + label, x + 6, 81, COLOR_TEXT_GREY);
        ctx.text(font, value, x + 6, 94, COLOR_TEXT_LIGHT);
    }

    /**
     * Tabs flow left to right from y 18 and wrap to a new row 28 pixels lower when the next tab
     * would pass x + width. A tab that is first in its row is never wrapped, so a tab wider than
     * the row still gets placed alone. For example, with width 100 and tabs 60 and 50 wide, the
     * second tab would end at 115, so it moves to y 46, and the result height is 46 + 24 - 18 =
     * 52.
     */
    public static LayoutResult drawTabRow(GuiGraphicsExtractor ctx, Font font, int x, int width, String[] labels, int selected, int mouseX, int mouseY) {
        int y = 26 - 8;
        int tabHeight = TAB_HEIGHT;
        int gap = 5;
        int rowHeight = 28;
        // each hit box is {index, x, y, width, height}
        java.util.List<int[]> hitBoxes = new java.util.ArrayList<>();

        int offsetX = x;
        int offsetY = y;
        int rowStartX = x;
        for (int i = 0; i < labels.length; i++) {
            // The width is the visible label width plus 20 pixels of padding, with a floor of 40.
            // measureTabRows uses the same formula, and the two must stay in step.
            int tabWidth = Math.max(40, font.width(stripColorCodes(labels[i])) + 20);
            if (offsetX + tabWidth > x + width && offsetX > rowStartX) {
                offsetX = x;
                rowStartX = x;
                offsetY += rowHeight;
            }
            boolean inTab = i == selected;
            // The hover test excludes the right and bottom edges, whereas findHitIndex includes
            // them.
            boolean hovered = mouseX >= offsetX && mouseX < offsetX + tabWidth && mouseY >= offsetY && mouseY < offsetY + tabHeight;
            drawTab(ctx, font, offsetX, offsetY, tabWidth, labels[i], inTab, hovered);
            // Each box stores the label index first, so callers can map a click back to labels[i]
            // even after the tabs have wrapped.
            hitBoxes.add(new int[]{i, offsetX, offsetY, tabWidth, tabHeight});
            offsetX += tabWidth + gap;
        }
        int usedHeight = (offsetY + tabHeight) - (y);
        return new LayoutResult(usedHeight, hitBoxes);
    }

    /**
     * Repeats drawTabRow's wrapping with origin 0 and returns rows * 28 + 24, which equals
     * drawTabRow's height for the same font, width and labels. This lets a caller reserve vertical
     * space before drawing.
     */
    public static int measureTabRows(Font font, int width, String[] labels) {
        int offsetX = 0;
        int rows = 0;
        int rowHeight = 28;
        for (String label : labels) {
            int tabWidth = Math.max(40, font.width(stripColorCodes(label)) + 20);
            if (offsetX + tabWidth > width && offsetX > 0) {
                offsetX = 0;
                rows += rowHeight;
            }
            offsetX += tabWidth + 5;
        }
        return rows + TAB_HEIGHT;
    }

    /**
     * Uses the same inclusive-edge test as findHitIndex, but reports only whether any box contains
     * the point.
     */
    private static boolean containsPoint(java.util.List<int[]> hitBoxes, double mouseX, double mouseY) {
        for (int[] hit : hitBoxes) {
            if (mouseX >= hit[1] && mouseX <= hit[1] + hit[3] && mouseY >= hit[2] && mouseY <= hit[2] + hit[4]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns element 0 of the first box containing the point, or -1 if none does. Boxes from
     * drawTabRow are separated by 5-pixel horizontal and 4-pixel vertical gaps, so the inclusive
     * edges don't make neighbouring tabs match together.
     */
    public static int findHitIndex(java.util.List<int[]> hitBoxes, double mouseX, double mouseY) {
        for (int[] hit : hitBoxes) {
            if (mouseX >= hit[1] && mouseX <= hit[1] + hit[3] && mouseY >= hit[2] && mouseY <= hit[2] + hit[4]) {
                return hit[0];
            }
        }
        return -1;
    }

    /**
     * A selected tab gets a solid purple fill, a 2-pixel accent strip along the bottom and a faint
     * top line. Unselected tabs get a darker fill, lighter on hover, and a thin outline.
     */
    private static void drawTab(GuiGraphicsExtractor ctx, Font font, int x, int y, int width, String label, boolean selected, boolean hovered) {
        int tabHeight = TAB_HEIGHT;
        int fill = selected ? COLOR_SELECTED : hovered ? 0xCC1F1F28 : 0xAA121218;
        ctx.fill(x, y, x + width, y + tabHeight, fill);
        if (selected) {
            ctx.fill(x, y + tabHeight - 2, x + width, y + tabHeight, COLOR_ACCENT);
            ctx.fill(x, y, x + width, y + 1, withAlpha(0x00FFFFFF, 40));
        } else {
            drawRectOutline(ctx, x, y, x + width, y + tabHeight, 0x22FFFFFF);
        }
        String clean = stripColorCodes(label);
        // Leaves 6 pixels of margin on each side, and never allows less than 8 pixels for the
        // text, even for very narrow tabs.
        String trimmed = truncateText(font, clean, Math.max(8, width - 12));
        // The prefix is chosen by selection state and placed before the trimmed label. The
        // horizontal centring uses only the width of the trimmed label.
        String text = (selected ? Pap7.QHo("", -1140492713 + 1886793120)
                : SKO.RA("", -1154962268 + 687201073)) + trimmed;
        ctx.text(font, text,
                x + (width - font.width(trimmed)) / 2, y + 8, COLOR_TEXT_LIGHT);
    }

    /**
     * Draws two fixed lines at x 26, y 26 and y 37, the second in the warm colour.
     * drawSecondaryHeaderHints uses the same positions for a different pair.
     */
    private static void drawHeaderHints(GuiGraphicsExtractor ctx, Font font) {
        ctx.text(font, SKO.zW("", 684551944 - -1979435771), 26, 26, COLOR_TEXT_LIGHT);
        ctx.text(font, Pap7.oL("", 0xb6d2169b ^ 0x8c639010), 26, 37, COLOR_WARM);
    }

    private static void drawSecondaryHeaderHints(GuiGraphicsExtractor ctx, Font font) {
        ctx.text(font, JhnEe.E("", 774584427 - -1530209260), 26, 26, COLOR_TEXT_LIGHT);
        ctx.text(font, Pap7.zII("", 0xb879b54b ^ 0xa0a78c2a), 26, 37, COLOR_WARM);
    }

    /**
     * Places two 81-pixel stat cards at x 24 and x 24 + 81 + 6 = 111, leaving a 6-pixel gap. The
     * first card is amber-tinted and the second cyan-tinted.
     */
    private static void drawStatBoxes(GuiGraphicsExtractor ctx, Font font, int linked, int saves) {
        int width = 162 / 2;
        drawStatCard(ctx, font, 24, JhnEe.BDP("", 1278713801 - -1717985864),
                JhnEe.BDP("", 110147444 - 152851643) + formatCount(linked), 0x33FBBF24, 0x55FBBF24);
        drawStatCard(ctx, font, 24 + width + 6, JhnEe.BDP("", 1655880999 - 1632866088),
                JhnEe.h("", 458316954 - 204783127) + formatCount(saves), 0x3322D3EE, 0x5522D3EE);
    }

    /**
     * Layers are drawn in this order: the optional hover halo, the body fill, a 3-pixel accent
     * strip, a faint accent tint and the outline. Then come the slot icon, the name, the latency
     * badge and, at the bottom, either an inactive badge or the counts.
     */
    private static void drawPlayerSlot(GuiGraphicsExtractor ctx, Font font, long time, int x, int y, int width, String name, String typeName, String latency, String color, int count, Integer total, boolean inactive, boolean hovered, boolean fast) {
        int height = CARD_HEIGHT;
        // Hover takes priority over the fast state when picking the body colour.
        int fill = hovered ? 0xF21C1830 : fast ? 0xF0141220 : 0xE80C0A14;
        int accent = tierColor(color);
        if (hovered) {
            // glow ranges from 0.1 to 1.0, so the halo alpha pulses between 45 and 90 and
            // completes one cycle every 2π·350 time units.
            float glow = 0.55f + 0.45f * (float) Math.sin(time / 350.0);
            int halo = (int) (40 + 50 * glow);
            ctx.fill(x - 2, y - 2, x + width + 2, y + height + 2, withAlpha(accent & 0x00FFFFFF, halo));
        }
        ctx.fill(x, y, x + width, y + height, fill);
        ctx.fill(x, y, x + width, y + 3, withAlpha(accent & 0x00FFFFFF, hovered ? 240 : 160));
        ctx.fill(x, y + 3, x + width, y + height, withAlpha(accent & 0x00FFFFFF, fast ? 18 : 10));
        drawRectOutline(ctx, x, y, x + width, y + height, hovered ? withAlpha(accent & 0x00FFFFFF, 0xFF) : fast ? withAlpha(accent & 0x00FFFFFF, 180) : 0x44FFFFFF);

        int padding = 8;
        int left = x + padding;
        // The icon sits 12 pixels below the card top. With SLOT_SIZE 54 it ends at y + 66, inside
        // the 78-pixel card.
        SlotRenderer.drawSlot(ctx, name, latency, left, y + 24 / 2, SLOT_SIZE, accent);
        int textLeft = left + SLOT_SIZE + 10;
        // The text column starts 72 pixels into the card, so the name may use width - 80 pixels; a
        // 200-pixel card allows 120.
        String displayName = truncateText(font, typeName, width - (textLeft - x) - padding);
        ctx.text(font, SKO.RA("", 0xaa32fe12 ^ 0xf4db50ca) + displayName, textLeft, y + 10, COLOR_TEXT_LIGHT);

        // The badge is sized to the raw latency text plus 10 pixels, and the text is inset 5
        // pixels so it is centred horizontally.
        int badgeWidth = font.width(latency) + 10;
        ctx.fill(textLeft, y + 24, textLeft + badgeWidth, y + 34, COLOR_HIGHLIGHT);
        ctx.text(font, JhnEe.yJ9("", -41137636 - 1423983087) + latency, textLeft + 5, y + 26, COLOR_TEXT_DIM);

        if (inactive) {
            int badgeWidthInner = font.width(SKO.RA("", 0x54be9e4e ^ 0x2cb33c90)) + 14;
            ctx.fill(textLeft, y + height - 20, textLeft + badgeWidthInner, y + height - 8, 0x4422C55E);
            drawRectOutline(ctx, textLeft, y + height - 20, textLeft + badgeWidthInner, y + height - 8, 0x6634D399);
            ctx.text(font, Pap7.oL("", 0xe52fb5fa ^ 0xde3b2ac3), textLeft + 5, y + height - 18, COLOR_TEXT_GREEN);
        } else {
            // Shows the formatted count. The total is appended only when it is non-null, so a null
            // total shows the count alone.
            String stats = JhnEe.E("", -1071539423 + 256555768) + formatCount(count);
            if (total != null) {
                stats = stats + JhnEe.BDP("", -160404056 - -1029455689) + formatCount(total.intValue());
            }
            ctx.text(font, stats, textLeft, y + height - 18, COLOR_TEXT_DIM);
        }
    }

    /**
     * The label is drawn at x + 20 after a grey leading mark at x + 6. (height - 8) / 2 centres
     * one 8-pixel text line vertically. An empty label is replaced by a grey placeholder.
     */
    private static void drawButton(GuiGraphicsExtractor ctx, Font font, int x, int y, int width, int height, String label, boolean primary) {
        ctx.fill(x, y, x + width, y + height, primary ? 0xEE14141C : 0xCC0C0C12);
        drawRectOutline(ctx, x, y, x + width, y + height, primary ? 0x66D946EF : COLOR_HIGHLIGHT);
        ctx.text(font, JhnEe.h("", -878252135 - -286420634), x + 6, y + (height - 8) / 2, COLOR_TEXT_GREY);
        String labelText = label.isEmpty() ? SKO.RA("", 0x47850105 ^ 0x5bf34055)
                : Pap7.QHo("", 0xb4dc03dd ^ 0x42d1ed2e) + label;
        ctx.text(font, labelText, x + 20, y + (height - 8) / 2, label.isEmpty() ? COLOR_TEXT_GREY : COLOR_TEXT_LIGHT);
    }

    /**
     * The label is centred by its width after stripColorCodes, but it is drawn with a prefix
     * placed before it.
     */
    private static void drawLabeledBox(GuiGraphicsExtractor ctx, Font font, int x, int y, int width, int height, String label, boolean active) {
        ctx.fill(x, y, x + width, y + height, active ? 0xCC1F1F28 : 0xAA121218);
        drawRectOutline(ctx, x, y, x + width, y + height, 0x22FFFFFF);
        int textWidth = font.width(stripColorCodes(label));
        ctx.text(font, SKO.zW("", -1484269162 - 92675505) + label, x + (width - textWidth) / 2, y + (height - 8) / 2, COLOR_TEXT_LIGHT);
    }

    /**
     * Always 22 pixels tall. Primary buttons use green fill, outline and text; the others use red
     * ones, each with its own prefix.
     */
    private static void drawSmallButton(GuiGraphicsExtractor ctx, Font font, int x, int y, int width, String label, boolean primary) {
        int fill = primary ? 0xCC052E16 : 0xCC450A0A;
        int outline = primary ? 0x6634D399 : 0x66EF4444;
        int text = primary ? COLOR_TEXT_GREEN : 0xFFFCA5A5;
        ctx.fill(x, y, x + width, y + 22, fill);
        drawRectOutline(ctx, x, y, x + width, y + 22, outline);
        String prefix = primary ? Pap7.Ee("", -1449112678 - -1299037534)
                : Pap7.QHo("", 521556768 - -1231827995);
        ctx.text(font, prefix + label, x + 8, y + 7, text);
    }

    /**
     * A dark 22-pixel bar with a 3-pixel accent stripe on the left at alpha 204 and an accent
     * border at alpha 170, both coloured by tierColor.
     */
    private static void drawAccentLabel(GuiGraphicsExtractor ctx, Font font, int x, int y, int width, String text, String accentName) {
        int accent = tierColor(accentName);
        int accentBg = withAlpha(accent & 0x00FFFFFF, 204);
        int accentBorder = withAlpha(accent & 0x00FFFFFF, 170);
        int height = 22;
        ctx.fill(x, y, x + width, y + height, 0xE00C0A14);
        ctx.fill(x, y, x + 3, y + height, accentBg);
        drawRectOutline(ctx, x, y, x + width, y + height, accentBorder);
        ctx.text(font, JhnEe.yJ9("", 1760631427 - 1713094658) + text, x + 10, y + 7, 0xFFFFFFFF);
    }

    /**
     * Shares drawPlayerSlot's card layout, halo and latency badge. When the card is active, its
     * bottom line shows tierLabel(color) in the accent colour instead of counts.
     */
    private static void drawTierSlot(GuiGraphicsExtractor ctx, Font font, long time, int x, int y, int width, String name, String typeName, String latency, String color, boolean inactive, boolean hovered, boolean fast) {
        int height = CARD_HEIGHT;
        int fill = hovered ? 0xF21C1830 : fast ? 0xF0141220 : 0xE80C0A14;
        int accent = tierColor(color);
        if (hovered) {
            float glow = 0.55f + 0.45f * (float) Math.sin(time / 350.0);
            int halo = (int) (40 + 50 * glow);
            ctx.fill(x - 2, y - 2, x + width + 2, y + height + 2, withAlpha(accent & 0x00FFFFFF, halo));
        }
        ctx.fill(x, y, x + width, y + height, fill);
        ctx.fill(x, y, x + width, y + 3, withAlpha(accent & 0x00FFFFFF, hovered ? 240 : 160));
        ctx.fill(x, y + 3, x + width, y + height, withAlpha(accent & 0x00FFFFFF, fast ? 18 : 10));
        drawRectOutline(ctx, x, y, x + width, y + height, hovered ? withAlpha(accent & 0x00FFFFFF, 0xFF) : fast ? withAlpha(accent & 0x00FFFFFF, 180) : 0x44FFFFFF);

        int padding = 8;
        int left = x + padding;
        SlotRenderer.drawSlot(ctx, name, latency, left, y + 24 / 2, SLOT_SIZE, accent);
        int textLeft = left + SLOT_SIZE + 10;
        String displayName = truncateText(font, typeName, width - (textLeft - x) - padding);
        ctx.text(font, Pap7.oL("", 2063037785 - 1644000736) + displayName, textLeft, y + 10, COLOR_TEXT_LIGHT);

        int badgeWidth = font.width(latency) + 10;
        ctx.fill(textLeft, y + 24, textLeft + badgeWidth, y + 34, COLOR_HIGHLIGHT);
        ctx.text(font, Pap7.oL("", 1303026621 - 1494249699) + latency, textLeft + 5, y + 26, COLOR_TEXT_DIM);

        if (inactive) {
            int badgeWidthInner = font.width(Pap7.Ee("", 481346042 - -706273856)) + 14;
            ctx.fill(textLeft, y + height - 20, textLeft + badgeWidthInner, y + height - 8, 0x4422C55E);
            drawRectOutline(ctx, textLeft, y + height - 20, textLeft + badgeWidthInner, y + height - 8, 0x6634D399);
            ctx.text(font, SKO.Fq("", 0xe0a56475 ^ 0x12ad9616), textLeft + 5, y + height - 18, COLOR_TEXT_GREEN);
        } else {
            ctx.text(font, tierLabel(color), textLeft, y + height - 18, accent);
        }
    }

    /**
     * The left badge is min(34, height - 16) pixels square and centred vertically. When the height
     * is 50 or less, this leaves exactly 8 pixels above and below; at height 40 the badge is 24
     * pixels.
     */
    private static void drawInfoCard(GuiGraphicsExtractor ctx, Font font, int x, int y, int width, int height, String title, String name, String channel, boolean inactive, boolean hovered, boolean fast) {
        int accent = tierColor(channel);
        int fill = hovered ? 0xF2181624 : fast ? 0xEE12121A : 0xDD09090B;
        ctx.fill(x, y, x + width, y + height, fill);
        ctx.fill(x, y, x + width, y + 3, withAlpha(accent & 0x00FFFFFF, hovered ? 220 : 140));
        ctx.fill(x, y, x + 3, y + height, withAlpha(accent & 0x00FFFFFF, 180));
        drawRectOutline(ctx, x, y, x + width, y + height, hovered ? withAlpha(accent & 0x00FFFFFF, 0xFF) : fast ? withAlpha(accent & 0x00FFFFFF, 160) : COLOR_HIGHLIGHT);

        int badge = Math.min(34, height - 16);
        int bx = x + 8;
        int by = y + (height - badge) / 2;
        ctx.fill(bx, by, bx + badge, by + badge, withAlpha(accent & 0x00FFFFFF, 45));
        drawRectOutline(ctx, bx, by, bx + badge, by + badge, withAlpha(accent & 0x00FFFFFF, 120));
        // Uses the first char of the name as the badge glyph, with a fixed fallback when the name
        // is empty so that substring isn't called on an empty string.
        String glyph = name.isEmpty() ? Pap7.zII("", -340346690 - -2093773088) : name.substring(0, 1);
        ctx.text(font, SKO.Fq("", 0x43fe1eef ^ 0x20e9eaba) + glyph, bx + badge / 2 - 2, by + badge / 2 - 4, accent);

        int textX = bx + badge + 8;
        ctx.text(font, SKO.zW("", 0x5d65f30c ^ 0xe11647fd) + title, textX, y + 8, COLOR_TEXT_LIGHT);
        ctx.text(font, Pap7.QHo("", 1159142085 - 291208738) + name, textX, y + 20, COLOR_TEXT_DIM);

        if (inactive) {
            ctx.text(font, SKO.Fq("", 0xd7ee9b60 ^ 0x59380938), textX, y + height - 14, COLOR_TEXT_GREEN);
        } else {
            ctx.text(font, tierLabel(channel), textX, y + height - 14, accent);
        }
    }

    /**
     * A 14-pixel band at fixed y 54: a translucent accent fill at alpha 50, a solid 3-pixel left
     * bar, and the tier label inset 8 pixels.
     */
    public static void drawSectionHeader(GuiGraphicsExtractor ctx, Font font, int x, int right, String accentName) {
        int accent = tierColor(accentName);
        int y = 54;
        int height = HEADER_HEIGHT;
        ctx.fill(x, y, right, y + height, withAlpha(accent & 0x00FFFFFF, 50));
        ctx.fill(x, y, x + 3, y + height, accent);
        ctx.text(font, tierLabel(accentName), x + 8, y + 3, accent);
    }

    /**
     * The icon side is the span minus 16, capped at 80, and it is centred between x and right; for
     * x 0 and right 200, the side is 80 and the left edge 60. The backdrop extends 4 pixels beyond
     * the icon, which starts at y 82.
     */
    public static void drawIconCard(GuiGraphicsExtractor ctx, String name, String typeName, String color, int x, int right) {
        int accent = tierColor(color);
        int slot = Math.min(right - x - 16, 80);
        int left = (x + right - slot) / 2;
        ctx.fill(left - 4, 78, left + slot + 4, 82 + slot + 4, withAlpha(accent & 0x00FFFFFF, 35));
        drawRectOutline(ctx, left - 4, 78, left + slot + 4, 82 + slot + 4, withAlpha(accent & 0x00FFFFFF, 120));
        SlotRenderer.drawSlot(ctx, name, typeName, left, 82, slot, accent);
    }

    /**
     * The whole screen is dimmed with translucent black first, so the 240x100 box centred on
     * centerX, centerY sits above everything drawn earlier.
     */
    private static void drawConfirmDialog(GuiGraphicsExtractor ctx, Font font, int width, int height, int centerX, int centerY, String title, String message1, String message2, String color, int mouseX, int mouseY) {
        ctx.fill(0, 0, width, height, 0x88000000);
        int boxWidth = 240;
        int boxHeight = 100;
        int x = centerX - boxWidth / 2;
        int y = centerY - boxHeight / 2;
        int right = centerX + boxWidth / 2;
        int bottom = centerY + boxHeight / 2;

        ctx.fill(x, y, right, bottom, 0xF018181B);
        drawRectOutline(ctx, x, y, right, bottom, withAlpha(tierColor(color) & 0x00FFFFFF, 180));
        // The title and both message lines are centred using their widths after stripColorCodes,
        // and the title is drawn in red.
        ctx.text(font, title, centerX - font.width(stripColorCodes(title)) / 2, y + 12, 0xFFFF5555);

        ctx.text(font, message1, centerX - font.width(stripColorCodes(message1)) / 2, y + 32, COLOR_TEXT_LIGHT);
        ctx.text(font, message2, centerX - font.width(stripColorCodes(message2)) / 2, y + 44, COLOR_TEXT_LIGHT);

        int buttonY = bottom - 28;
        // Two 84x20 buttons sit 28 pixels above the box bottom. The left one spans centerX - 92 to
        // centerX - 8 and the right one centerX + 8 to centerX + 92, leaving a 16-pixel gap around
        // the centre. The right button is drawn as primary.
        int leftButton = centerX - 92;
        boolean leftHovered = mouseX >= leftButton && mouseX <= leftButton + 84 && mouseY >= buttonY && mouseY <= buttonY + 20;
        drawCenteredButton(ctx, font, leftButton, buttonY, leftButton + 84, 20,
                Pap7.zII("", -286066705 + 1659998954), leftHovered, false);
        int rightButton = centerX + 8;
        boolean rightHovered = mouseX >= rightButton && mouseX <= rightButton + 84 && mouseY >= buttonY && mouseY <= buttonY + 20;
        drawCenteredButton(ctx, font, rightButton, buttonY, rightButton + 84, 20,
                Pap7.oL("", -1140482978 - 1181014923), rightHovered, true);
    }

    /**
     * Primary buttons are red and the others purple, each a lighter shade when hovered. The label
     * is centred between x and right by its visible width.
     */
    public static void drawCenteredButton(GuiGraphicsExtractor ctx, Font font, int x, int y, int right, int height, String label, boolean hovered, boolean primary) {
        int fill = primary ? (hovered ? 0xFF991B1B : 0xFF7F1D1D) : (hovered ? 0xFF7C3AED : 0xFF6D28D9);
        ctx.fill(x, y, right, y + height, fill);
        drawRectOutline(ctx, x, y, right, y + height, primary ? 0x55EF4444 : 0x55D946EF);
        int textWidth = font.width(stripColorCodes(label));
        ctx.text(font, label, (x + right) / 2 - textWidth / 2, y + (height - 8) / 2, COLOR_TEXT_LIGHT);
    }

    /**
     * Fills a 22-pixel strip in a lighter amber when ok is true and in the warm colour otherwise.
     * The formatted count is drawn centred, with dark text 7 pixels down.
     */
    private static void drawStatusBadge(GuiGraphicsExtractor ctx, Font font, int x, int y, int right, int count, boolean ok) {
        int fill = ok ? 0xFFFCD34D : COLOR_WARM;
        ctx.fill(x, y, right, y + 22, fill);
        String status = JhnEe.BDP("", 840267841 - 380378248) + formatCount(count);
        int textWidth = font.width(stripColorCodes(status));
        ctx.text(font, status, (x + right) / 2 - textWidth / 2, y + 14 / 2, 0xFF18181B);
    }

    /**
     * Uses the same layout as drawStatusBadge with cyan shades; primary selects the lighter cyan.
     */
    private static void drawCountBadge(GuiGraphicsExtractor ctx, Font font, int x, int y, int right, int count, boolean primary) {
        int fill = primary ? 0xFF67E8F9 : COLOR_CYAN;
        ctx.fill(x, y, right, y + 22, fill);
        String text = JhnEe.yJ9("", -512714575 + 126488746) + formatCount(count);
        int textWidth = font.width(stripColorCodes(text));
        ctx.text(font, text, (x + right) / 2 - textWidth / 2, y + 14 / 2, 0xFF18181B);
    }

    /**
     * All four 1-pixel edges lie inside the given bounds, so an outline drawn over a fill with the
     * same rectangle doesn't enlarge it. Corner pixels are covered by two edges.
     */
    public static void drawRectOutline(GuiGraphicsExtractor ctx, int x, int y, int right, int bottom, int color) {
        ctx.fill(x, y, right, y + 1, color);
        ctx.fill(x, bottom - 1, right, bottom, color);
        ctx.fill(x, y, x + 1, bottom, color);
        ctx.fill(right - 1, y, right, bottom, color);
    }

    /**
     * A null tier is treated as empty text. The uppercased tier is compared against three fixed
     * keys, each mapped to its own colour, and any other value gives the dim text colour.
     */
    public static int tierColor(String tier) {
        String value = tier == null ? "" : tier.toUpperCase();
        if (Pap7.zII("", 0x9c6684d1 ^ 0xf461dbbd).equals(value)) return COLOR_WARM;
        if (JhnEe.yJ9("", -999397002 - -1075160454).equals(value)) return 0xFFE879F9;
        if (JhnEe.E("", -2039011610 - -965231013).equals(value)) return 0xFF38BDF8;
        return COLOR_TEXT_DIM;
    }

    public static String tierLabel(String tier) {
        // A null tier takes a fixed replacement value. Otherwise the uppercased tier is matched
        // against three keys, and anything unmatched gets the final default label.
        String value = tier == null ? JhnEe.h("", -243681716 + 734119277) : tier.toUpperCase();
        if (SKO.I("", 0xcf9c7ce5 ^ 0x30f62d97).equals(value)) return Pap7.oL("", 0x151905b3 ^ 0xb3db0ae5);
        if (Pap7.QHo("", 329578322 + 414123397).equals(value)) return Pap7.zII("", 0x180f5367 ^ 0x44711f65);
        if (Pap7.oL("", -561830823 + 1689856978).equals(value)) return JhnEe.h("", 0x3bdf7f5b ^ 0x2cee49c5);
        return Pap7.oL("", 1676229400 + 81807419);
    }

    /**
     * Linearly interpolates each channel from 0x0B0B12 at t 0 to 0x09090B at t 1, the same values
     * as COLOR_BG_TOP and COLOR_BG_BOTTOM, and the int cast truncates. At t 0.5, red is 10 and
     * blue is 14.5, truncated to 14.
     */
    private static int gradientColor(float t) {
        int red = (int) (0xB * (1 - t) + 0x9 * t);
        int green = (int) (0xB * (1 - t) + 0x9 * t);
        int blue = (int) (0x12 * (1 - t) + 0xB * t);
        return 0xFF000000 | red << 16 | green << 8 | blue;
    }

    /**
     * Keeps only the low 8 bits of alpha and discards base's own alpha. For example,
     * withAlpha(0x00A855F7, 46) gives 0x2EA855F7, and an alpha of 256 would wrap to 0.
     */
    public static int withAlpha(int base, int alpha) {
        return (alpha & 0xFF) << 24 | (base & 0x00FFFFFF);
    }

    /**
     * Counts of one million or more are divided by one million, and counts of 10,000 or more by
     * one thousand, each then formatted with its own pattern; 25,000 passes 25.0. Smaller and
     * negative counts are shown as plain integers.
     */
    public static String formatCount(int count) {
        if (count >= 1_000_000) return String.format(JhnEe.h("", 0x7a76960d ^ 0xb9ff3d80), count / 1_000_000.0);
        if (count >= 10_000) return String.format(Pap7.zII("", 1016335932 + 815940129), count / 1_000.0);
        return String.valueOf(count);
    }

    /**
     * Text that already fits is returned unchanged. Otherwise chars are added one at a time while
     * the prefix, the next char and the measuring suffix still fit, and the built prefix is
     * returned with a suffix appended. Each step re-measures the whole prefix.
     */
    public static String truncateText(Font font, String text, int maxWidth) {
        if (font.width(text) <= maxWidth) return text;
        StringBuilder builder = new StringBuilder();
        for (char ch : text.toCharArray()) {
            if (font.width(builder.toString() + ch + JhnEe.BDP("", -70354927 - -2002542238)) > maxWidth) break;
            builder.append(ch);
        }
        return builder + SKO.Fq("", 1231974683 - -1835323161);
    }

    /**
     * A two-char leading code, when present, is removed from the body and added back to the start
     * of every output line, so each wrapped line keeps it. Lines are limited to 192 pixels
     * measured with that prefix.
     */
    public static java.util.List<String> wrapText(Font font, String text) {
        java.util.List<String> lines = new java.util.ArrayList<>();
        String color = "";
        if (text.startsWith(SKO.Fq("", 0x4d96896c ^ 0xe4d3d8c3))) {
            color = text.substring(0, 2);
        }
        String body = text.startsWith(JhnEe.E("", -964937802 - 450943812)) ? text.substring(2) : text;

        StringBuilder line = new StringBuilder();
        for (String word : body.split(JhnEe.BDP("", 0xc655097c ^ 0x998f1343))) {
            String next = line.isEmpty() ? word : line + JhnEe.h("", -386195134 - 237637012) + word;
            // The first word on a line is always accepted, so a word wider than 192 pixels stays
            // whole on a line of its own.
            if (font.width(color + next) > 192 && !line.isEmpty()) {
                lines.add(color + line);
                line = new StringBuilder(word);
            } else {
                line = new StringBuilder(next);
            }
            // Stops reading words once four lines are complete. The partial line is still added
            // below, so at most five lines are returned and any later words are dropped.
            if (lines.size() >= 4) break;
        }
        if (!line.isEmpty() && lines.size() < 5) {
            lines.add(color + line);
        }

        return lines;
    }

    /**
     * Removes every match of a pattern from the text. Widths are measured on the result, while the
     * original text, codes included, is what gets drawn.
     */
    public static String stripColorCodes(String text) {
        return text.replaceAll(JhnEe.BDP("", 1936723578 - 1866316913), "");
    }

    /**
     * Null or empty input is returned as it is. Otherwise the whole text is lowercased and only
     * the first char is uppercased, so "hELLO" becomes "Hello".
     */
    public static String capitalize(String text) {
        if (text == null || text.isEmpty()) return text;
        String lower = text.toLowerCase();
        return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
    }

    /**
     * Holds the height used by drawTabRow and the list it built, kept as the same reference. Each
     * entry is {index, x, y, width, height}, ready for findHitIndex.
     */
    public static final class LayoutResult {
        public final int height;
        public final java.util.List<int[]> hitBoxes;

        LayoutResult(int height, java.util.List<int[]> hitBoxes) {
            this.height = height;
            this.hitBoxes = hitBoxes;
        }
    }

}
