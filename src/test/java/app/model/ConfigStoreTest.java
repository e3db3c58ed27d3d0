/*
 * Checks that the settings file is read when the config is first needed, that missing keys keep
 * their defaults, and that restoring the defaults keeps the privacy answer.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigStoreTest {
    @TempDir
    Path gameDir;

    @Test
    void readsTheSavedFileOnceAndRestoringTheDefaultsKeepsThePrivacyAnswer() throws Exception {
        // The game folder must be set before the first ConfigStore.get, because the config path is
        // resolved under it.
        FabricLoader.getInstance().setGameDir(gameDir);
        Files.createDirectories(ConfigStore.path().getParent());
        // The file leaves out showWalletHud, so that setting must come from the defaults.
        Files.writeString(ConfigStore.path(), "{\"privacyNoticeAccepted\": true, \"maxCacheMb\": 512, \"walletHudCorner\": \"BOTTOM_LEFT\"}");

        ConfigStore config = ConfigStore.get();
        assertTrue(config.privacyNoticeAccepted);
        assertEquals(512, config.maxCacheMb);
        assertEquals(ConfigStore.Corner.BOTTOM_LEFT, config.walletHudCorner);
        assertTrue(config.showWalletHud, "a setting the file lacks keeps its default");

        // The reference taken above is checked again afterwards, so restoreDefaults must change
        // the same instance rather than replace it.
        ConfigStore.restoreDefaults();
        assertEquals(256, config.maxCacheMb);
        assertEquals(ConfigStore.Corner.TOP_RIGHT, config.walletHudCorner);
        assertTrue(config.privacyNoticeAccepted);
        // The saved file is rewritten as well, so the old size of 512 is gone from disk.
        assertFalse(Files.readString(ConfigStore.path()).contains("512"));
    }
}
