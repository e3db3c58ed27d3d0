package app.model;

import java.nio.file.Path;
import java.util.UUID;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;

/** The host's part in the tests: a game folder, the client, and players in its level. */
final class TestHost {
    /**
     * Fixed ids, so tests can key entries by the same ids and strings.
     */
    static final UUID LOCAL = UUID.fromString("00000000-0000-4000-8000-000000000001");
    static final UUID OTHER = UUID.fromString("00000000-0000-4000-8000-000000000002");

    private TestHost() {
    }

    /** A client whose game folder is {@code gameDir}, with the local player (id 1) in its level. */
    static Minecraft start(Path gameDir) {
        FabricLoader.getInstance().setGameDir(gameDir);
        Minecraft mc = new Minecraft(new User("Alex", LOCAL, "token"), 427, 240);
        mc.level = new ClientLevel();
        // The local player is entity 1; CosmeticLayersTest's render state uses that id.
        mc.player = enter(mc, 1, LOCAL);
        return mc;
    }

    /**
     * Needs mc.level set, as start does; the caller picks a free entity id.
     */
    static AbstractClientPlayer enter(Minecraft mc, int id, UUID uuid) {
        AbstractClientPlayer player = new AbstractClientPlayer(id, uuid);
        mc.level.addEntity(player);
        return player;
    }
}
