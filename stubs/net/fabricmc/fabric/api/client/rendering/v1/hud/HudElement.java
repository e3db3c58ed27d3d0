// Stand-in for the host: Fabric API, which no reachable registry serves. It keeps what it is asked.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface HudElement {
    void render(GuiGraphicsExtractor graphics, float tickDelta);
}
