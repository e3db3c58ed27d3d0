// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.model.geom.builders;

/** A mesh with no parts. */
public class MeshDefinition {
}
