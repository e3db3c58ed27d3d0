// Stand-in for the host: Fabric Loader, which no reachable registry serves. It answers from what the host gives it.
package net.fabricmc.loader.api;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    private final List<ModContainer> mods = new ArrayList<>();
    private Path gameDir = Path.of(".");

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    public boolean isModLoaded(String id) {
        return mods.stream().anyMatch(mod -> mod.getMetadata().getId().equals(id));
    }

    public Collection<ModContainer> getAllMods() {
        return List.copyOf(mods);
    }

    public Path getGameDir() {
        return gameDir;
    }

    public Path getConfigDir() {
        // The folder is not created here, unlike Fabric Loader.
        return gameDir.resolve("config");
    }

    /** The host's part: where the game runs. */
    public void setGameDir(Path gameDir) {
        this.gameDir = gameDir;
    }

    /** The host's part: a mod it loaded. */
    public void addMod(ModContainer mod) {
        mods.add(mod);
    }
}
