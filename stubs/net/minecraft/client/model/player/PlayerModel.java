// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.model.player;

import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;

public class PlayerModel {
    public final ModelPart head = new ModelPart(Map.of());
    public final ModelPart body = new ModelPart(Map.of());
}
