// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.geom.builders.MeshTransformer;

public class AdultCatModel {
    public static final MeshTransformer CAT_TRANSFORMER = mesh -> mesh;
}
