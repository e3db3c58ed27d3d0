package app.model;

import net.fabricmc.loader.api.FabricLoader;

/** Whether the mods that bear on the particle options are loaded. */
public final class ModPresenceChecks {

    private ModPresenceChecks() {
    }

    /**
     * Each check asks Fabric Loader by mod id on every call; nothing is cached.
     */
    public static boolean isModAPresent() {
        return FabricLoader.getInstance().isModLoaded("sodium");
    }

    public static boolean isModBPresent() {
        return FabricLoader.getInstance().isModLoaded("iris");
    }

    public static boolean isModCPresent() {
        return FabricLoader.getInstance().isModLoaded("lithium");
    }
}
