// Stand-in for the host: Fabric API, which no reachable registry serves. It keeps what it is asked.
package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.KeyMapping;

public final class KeyBindingHelper {
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private KeyBindingHelper() {
    }

    public static KeyMapping registerKeyBinding(KeyMapping keyMapping) {
        // Duplicates are kept here; Fabric API throws.
        REGISTERED.add(keyMapping);
        return keyMapping;
    }
}
