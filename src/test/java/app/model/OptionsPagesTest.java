/*
 * Drives the options screen and its sub-pages by pressing their widgets in order, then checks the
 * config, the saved file, the pack folder and the screen now shown.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class OptionsPagesTest {
    /**
     * One game folder and one client serve every test, so each test relies on the reset in
     * openTheOptions.
     */
    @TempDir
    static Path gameDir;
    static Minecraft mc;
    OptionsScreen options;

    @BeforeAll
    static void startTheClient() {
        mc = TestHost.start(gameDir);
    }

    @BeforeEach
    void openTheOptions() {
        // Defaults are restored before each test so that no setting leaks from one test to the
        // next.
        ConfigStore.restoreDefaults();
        options = new OptionsScreen(null);
        mc.setScreen(options);
    }

    @Test
    void cachePageClearsThePackFilesAndItsResetRestoresTheDefaultsAndReopensThePage() {
        ResourceBytes.store("first", new byte[]{1});
        ResourceBytes.store("second", new byte[]{2});
        ConfigStore.get().maxCacheMb = 64;
        // Widgets are found by type and position, so these indexes depend on the order in which
        // each page adds its widgets.
        widgets(Button.class).get(0).onPress();
        Screen cachePage = mc.screen;
        assertInstanceOf(CacheOptionsScreen.class, cachePage);

        // On the cache page the first button clears the pack files.
        widgets(Button.class).get(0).onPress();
        // The second text widget shows how many files were removed: the two stored above.
        assertEquals("2", widgets(StringWidget.class).get(1).getMessage().getString());
        assertEquals(0, ResourceBytes.folder().toFile().list().length);

        // Reset restores the defaults and opens a new cache page rather than updating the old one.
        widgets(Button.class).get(1).onPress();
        assertEquals(256, ConfigStore.get().maxCacheMb);
        assertInstanceOf(CacheOptionsScreen.class, mc.screen);
        assertNotSame(cachePage, mc.screen);
        // The third button is Done.
        widgets(Button.class).get(2).onPress();
        assertSame(options, mc.screen, "Done returns to the options page");
    }

    @Test
    void particlesPageFixesAnOutOfListCountAndSavesAtOnceWhenAggressiveModeTurnsOn() throws Exception {
        // 300 is not one of the counts the page offers, and opening the page changes it to 256.
        ConfigStore.get().maxParticles = 300;
        widgets(Button.class).get(1).onPress();
        assertInstanceOf(ParticleOptionsScreen.class, mc.screen);
        assertEquals(256, ConfigStore.get().maxParticles);
        // The second cycle button shows the changed count.
        assertEquals(256, widgets(CycleButton.class).get(1).getValue());

        // Turning aggressive mode on writes the file at once, with no Done pressed.
        widgets(CycleButton.class).get(4).onPress();
        assertTrue(ConfigStore.get().aggressiveOpts);
        assertTrue(savedSettings().get("aggressiveOpts").getAsBoolean());
    }

    @Test
    void privacyNoticeSavesTheAnswerAndReturnsAndTheMandatoryNoticeRefusesEsc() throws Exception {
        // The answer is cleared first so that accepting must set it again.
        ConfigStore.get().privacyNoticeAccepted = false;
        // The third button on the options page opens the notice; its first button accepts and
        // returns to the options page.
        widgets(Button.class).get(2).onPress();
        widgets(Button.class).get(0).onPress();
        assertSame(options, mc.screen);
        assertTrue(savedSettings().get("privacyNoticeAccepted").getAsBoolean());

        PrivacyNoticeScreen mandatory = new PrivacyNoticeScreen(options, true);
        mc.setScreen(mandatory);
        // The mandatory notice does not handle Esc and stays on screen.
        assertFalse(mandatory.keyPressed(Screen.KEY_ESCAPE));
        assertSame(mandatory, mc.screen);

        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        mandatory.extractRenderState(graphics, 0, 0, 0f);
        // The outline is found by its colour at the end of a recorded draw line.
        assertTrue(graphics.drawn.stream().anyMatch(line -> line.endsWith("#C8A855F7")), "the frame takes the notice's outline colour");
    }

    /**
     * Filters the current screen's children by type and keeps their order.
     */
    private static <T extends AbstractWidget> List<T> widgets(Class<T> type) {
        return mc.screen.children().stream().filter(type::isInstance).map(type::cast).toList();
    }

    /**
     * Reads the settings back from disk, so these checks see what was saved, not what is in
     * memory.
     */
    private static JsonObject savedSettings() throws Exception {
        return JsonParser.parseString(Files.readString(ConfigStore.path())).getAsJsonObject();
    }
}
