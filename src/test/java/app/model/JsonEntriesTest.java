/*
 * Checks how pet style entries are built from their config JSON: named fields are read and all
 * others keep their defaults.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class JsonEntriesTest {

    @Test
    void orbitingPetsReadTheirStyleFromTheConfigByFieldNameAndKeepDefaultsForTheRest() {
        // The arguments are the player id, the pack URL and the config JSON.
        WidgetStyle style = JsonEntries.createImageEntry("user", "pack-url", "{\"maxLines\": 3, \"accentHex\": \"ring\", \"alpha\": 1.5}");
        assertEquals("user", style.name);
        assertEquals(3, style.maxLines);
        assertEquals("ring", style.accentHex);
        assertEquals(1.5f, style.alpha);
        assertEquals("", style.colorHex, "CosmeticLayer compares the layout names, so they are never null");
        assertEquals(0xFFFFFF, style.textColor);

        // A null config leaves every field at its default.
        WidgetStyle plain = JsonEntries.createImageEntry("user", "pack-url", null);
        assertEquals("", plain.accentHex);
        assertEquals(1, plain.maxLines);
    }
}
