// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.model.animal.wolf;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class AdultWolfModel {
    /**
     * Ignores the deformation and returns an empty mesh, unlike Minecraft.
     */
    public static MeshDefinition createBodyLayer(CubeDeformation deformation) {
        return new MeshDefinition();
    }
}
