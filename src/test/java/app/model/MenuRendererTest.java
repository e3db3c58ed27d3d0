/*
 * Lays out tab rows and an icon card on a recording graphics sink, then checks sizes, hit boxes
 * and drawn fills.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

import org.junit.jupiter.api.Test;

class MenuRendererTest {

    @Test
    void theTabRowWrapsTabsThatDoNotFitAndFindsTheTabUnderTheMouse() {
        Font font = new Font();
        String[] labels = {"abcdefghij", "klmnopqrst", "uvwxyzabcd"};
        // each tab is 10 * 6 + 20 = 80 wide, with 5 between: two fit in 200
        MenuRenderer.LayoutResult layout = MenuRenderer.drawTabRow(new GuiGraphicsExtractor(), font, 10, 200, labels, 0, -1, -1);

        // Two rows: 24 for the first row and 28 for the row the third tab wraps onto.
        assertEquals(24 + 28, layout.height);
        // Measuring without drawing must give the same height as drawing.
        assertEquals(MenuRenderer.measureTabRows(font, 200, labels), layout.height);
        // The third tab starts the second row at the left edge, 10, and sits 28 lower than a tab
        // in the first row.
        int[] third = layout.hitBoxes.get(2);
        assertEquals(10, third[1]);
        assertEquals(18 + 28, third[2]);
        // The second tab spans x 95 to 175 (10 + 80 + 5), so (120, 20) hits it; the second row
        // holds only the third tab, 10 to 90 wide, so (150, 50) hits nothing.
        assertEquals(2, MenuRenderer.findHitIndex(layout.hitBoxes, 50, 50));
        assertEquals(1, MenuRenderer.findHitIndex(layout.hitBoxes, 120, 20));
        assertEquals(-1, MenuRenderer.findHitIndex(layout.hitBoxes, 150, 50));
    }

    @Test
    void anIconCardDrawsItsSlotOutlinedInTheAccentColour() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        MenuRenderer.drawIconCard(graphics, "item", "label", "", 0, 100);
        // Built with the same tier colour lookup that the card uses for an empty tier, so the test
        // does not depend on the colour's value.
        String accentTop = String.format("fill 10,82..90,83 #%08X", MenuRenderer.tierColor(""));
        assertTrue(graphics.drawn.contains(accentTop), graphics.drawn.toString());
    }
}
