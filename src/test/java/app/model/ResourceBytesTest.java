/*
 * Checks that packs are written to the game folder and read back after memory is cleared, and that
 * the oldest packs are removed once the folder exceeds the configured size.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.File;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ResourceBytesTest {
    @TempDir
    Path gameDir;

    @BeforeEach
    void useAFreshGameFolder() {
        // A fresh folder, with empty memory and key caches, keeps each test independent.
        FabricLoader.getInstance().setGameDir(gameDir);
        ResourceBytes.clear();
        KeyCache.clear();
    }

    @Test
    void aStoredPackSurvivesClearingTheMemoryAndIsNotReadWithoutItsKey() {
        ResourceBytes.store("pack", new byte[]{4, 5, 6});
        // Clearing drops only the memory copy, so get must load the bytes from disk.
        ResourceBytes.clear();
        assertArrayEquals(new byte[]{4, 5, 6}, ResourceBytes.get("pack"));
        assertNull(ResourceBytes.read("pack"));
        // An unknown name gives null rather than throwing.
        assertNull(ResourceBytes.get("never stored"));
    }

    @Test
    void theOldestPacksGoWhenTheFolderPassesTheSizeLimit() {
        // With a limit of 1 MB, three packs of 400,000 bytes each, 1,200,000 in all, are too many,
        // so one must go.
        ConfigStore.get().maxCacheMb = 1;
        ResourceBytes.store("oldest", new byte[400_000]);
        for (File file : ResourceBytes.folder().toFile().listFiles()) {
            // The first file is backdated 20 seconds so that it is clearly the oldest by
            // modification time.
            file.setLastModified(System.currentTimeMillis() - 20_000);
        }
        ResourceBytes.store("older", new byte[400_000]);
        ResourceBytes.store("newest", new byte[400_000]);
        // Memory is cleared so that the checks below can only find packs that are still on disk.
        ResourceBytes.clear();

        assertNull(ResourceBytes.get("oldest"));
        assertNotNull(ResourceBytes.get("older"));
        assertNotNull(ResourceBytes.get("newest"));
    }
}
