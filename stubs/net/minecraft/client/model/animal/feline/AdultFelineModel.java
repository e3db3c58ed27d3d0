// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.model.animal.feline;

import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.MeshDefinition;

public class AdultFelineModel {
    public static MeshDefinition createBodyMesh(CubeDeformation deformation) {
        // Ignores the deformation and returns an empty mesh, unlike Minecraft.
        return new MeshDefinition();
    }
}
