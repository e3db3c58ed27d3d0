// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.util;

public final class Mth {
    private Mth() {
    }

    public static float cos(float value) {
        // Exact here; Minecraft's uses a lookup table.
        return (float) Math.cos(value);
    }
}
