/*
 * Checks the static player data maps: the local player override, dropping players who left the
 * level, resetting pet state when an outfit key changes, and full resets that clear memory, pack
 * files and cached keys.
 */
package app.model;

import static app.model.TestHost.LOCAL;
import static app.model.TestHost.OTHER;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlayerSyncManagerTest {
    /**
     * Static, with one client for all tests; the maps are static too, so each test starts from
     * resetAll.
     */
    @TempDir
    static Path gameDir;
    static Minecraft mc;

    @BeforeAll
    static void startTheClient() {
        mc = TestHost.start(gameDir);
    }

    @BeforeEach
    void forgetEveryone() {
        PlayerSyncManager.resetAll();
    }

    @Test
    void whileOverridingTheLocalPlayerGetsTheActiveEntriesAndOthersTheirOwn() {
        CapeProfile local = JsonEntries.createTextEntry(LOCAL.toString(), "local-pack", null);
        CapeProfile other = JsonEntries.createTextEntry(OTHER.toString(), "other-pack", "other-model");
        CapeProfile chosen = JsonEntries.createTextEntry(LOCAL.toString(), "chosen-pack", null);
        PlayerSyncManager.putSkin(LOCAL, local);
        PlayerSyncManager.putSkin(OTHER, other);

        // Choosing another active player makes lookups for the local player return that player's
        // data while the override is on.
        PlayerSyncManager.setActivePlayer(OTHER);
        assertSame(other, PlayerSyncManager.getSkin(LOCAL));
        // An active skin replaces only what the local player sees; the other player's own entry is
        // unchanged.
        PlayerSyncManager.setActiveSkin(chosen);
        assertSame(chosen, PlayerSyncManager.getSkin(LOCAL));
        assertSame(other, PlayerSyncManager.getSkin(OTHER));

        // With the override off, the local player gets its own entry back.
        PlayerSyncManager.setOverride(false);
        assertSame(local, PlayerSyncManager.getSkin(LOCAL));
    }

    @Test
    void refreshingForgetsPlayersWhoLeftTheLevel() {
        // The other player enters the level as entity 2, next to the local player, entity 1.
        TestHost.enter(mc, 2, OTHER);
        PlayerSyncManager.putCosmetics(LOCAL, JsonEntries.createKeyValue(LOCAL.toString(), "pack"));
        PlayerSyncManager.putCosmetics(OTHER, JsonEntries.createKeyValue(OTHER.toString(), "pack"));
        // Pet state is seeded so the test can see that refreshing removes it too.
        PetLayer.walkPhases.put(OTHER, 1f);

        PlayerSyncManager.refreshNearbyPlayers(false);
        assertTrue(PlayerSyncManager.getCosmetics(OTHER) != null, "a player in the level is kept");

        // Once entity 2 has left, a refresh drops both its data and its pet state, while the local
        // player is kept.
        mc.level.removeEntity(2);
        PlayerSyncManager.refreshNearbyPlayers(false);
        assertNull(PlayerSyncManager.getCosmetics(OTHER));
        assertFalse(PetLayer.walkPhases.containsKey(OTHER));
        assertTrue(PlayerSyncManager.getCosmetics(LOCAL) != null);
    }

    @Test
    void aNewOutfitKeyDropsThePetStateAndTheSameKeyKeepsIt() {
        // Storing an outfit with the same key again keeps the pet state of 2.
        PlayerSyncManager.putOutfit(OTHER, outfit("first"));
        PetLayer.walkPhases.put(OTHER, 2f);
        PlayerSyncManager.putOutfit(OTHER, outfit("first"));
        assertEquals(2f, PetLayer.walkPhases.get(OTHER));

        // A different key drops the pet state.
        PlayerSyncManager.putOutfit(OTHER, outfit("second"));
        assertFalse(PetLayer.walkPhases.containsKey(OTHER));
    }

    @Test
    void resetEmptiesTheCachesAndCountsThePackFilesItRemoved() {
        PlayerSyncManager.putSkin(OTHER, JsonEntries.createTextEntry(OTHER.toString(), "pack", null));
        ResourceBytes.store("first", new byte[]{1});
        ResourceBytes.store("second", new byte[]{2});
        KeyCache.put("first", new byte[16], new byte[12]);

        // The count is 2, the pack files on disk; the skin and the key entry are removed but not
        // counted.
        assertEquals(2, PlayerSyncManager.resetAndGetCount());
        assertNull(PlayerSyncManager.getSkin(OTHER));
        assertNull(ResourceBytes.get("first"));
        assertNull(KeyCache.get("first"));
        // Nothing is left, so a second reset counts 0.
        assertEquals(0, PlayerSyncManager.resetAndGetCount());
    }

    private static Preset outfit(String key) {
        // The key is the first argument; the other values are the same for every outfit in these
        // tests.
        return JsonEntries.createProfileEntry(key, "pack", null, "default", 0.35f, true, "wolf", null);
    }
}
