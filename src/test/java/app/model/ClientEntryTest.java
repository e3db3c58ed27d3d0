/*
 * Runs the real client entry point once against a test client and fires its join, disconnect and
 * tick events by hand. Both tests share the handlers it registers and its static flags.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.bydennyy.client.ByDennyyClient;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientEntryTest {
    /**
     * Static because the class-wide setup runs in a static method before any test.
     */
    @TempDir
    static Path gameDir;
    static Minecraft mc;

    @BeforeAll
    static void startTheMod() {
        mc = TestHost.start(gameDir);
        // Called once for the class, so each event has exactly one handler from this mod and the
        // key binding list holds only the options key.
        new ByDennyyClient().onInitializeClient();
    }

    @Test
    void joinSetsTheModGoingAndLeavingWithClearCacheOnDisconnectEmptiesThePackCache() throws Exception {
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(mc);
        assertTrue(ByDennyyClient.isActiveOnServer);
        assertFalse(AuthSession.isAuthenticated(), "the sign-in request stops at a hidden header name");

        // A pack file on disk gives the disconnect something to clear.
        ResourceBytes.store("pack", new byte[]{1, 2, 3});
        // The option is switched on only for this disconnect, which then empties the pack folder.
        ConfigStore.get().clearCacheOnDisconnect = true;
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc);

        assertFalse(ByDennyyClient.isActiveOnServer);
        // The directory stream from Files.list is closed by try-with-resources.
        try (var files = Files.list(ResourceBytes.folder())) {
            assertEquals(0, files.count());
        }
        assertNull(ResourceBytes.get("pack"));
    }

    @Test
    void ticksShowTheMandatoryPrivacyNoticeOnceAndTheKeyOpensTheOptions() {
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        assertInstanceOf(PrivacyNoticeScreen.class, mc.screen);
        // The notice is still unanswered, so the second tick shows that only the once-per-run flag
        // keeps it from opening again.
        mc.setScreen(null);
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        assertNull(mc.screen, "the notice is shown once a session");

        // The options key is the first and only registered binding; one click is queued for the
        // next tick to consume.
        KeyBindingHelper.REGISTERED.get(0).click();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
        assertInstanceOf(OptionsScreen.class, mc.screen);
    }
}
