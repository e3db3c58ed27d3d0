// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    /**
     * Zero here; Minecraft packs a nonzero value.
     */
    public static final int NO_OVERLAY = 0;

    private OverlayTexture() {
    }
}
