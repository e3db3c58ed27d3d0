/*
 * Builds a one-element block model in code and checks the vertices it writes: positions, texture
 * coordinates and the effect of an element rotation.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import org.junit.jupiter.api.Test;

class BlockModelDataTest {

    @Test
    void oneElementRendersItsSixFacesWithUvsOverTheTextureSizeTurnedByItsRotation() {
        BlockModelData model = new BlockModelData();
        // Corners are given in sixteenths of a block, so this element spans a full block that is
        // offset by half a block on x and z.
        BlockModelData.ModelElement element = BlockModelData.ModelElement.create(new float[]{8, 0, 8}, new float[]{24, 16, 24});
        for (String face : new String[]{"north", "south", "west", "east", "up", "down"}) {
            // Every face uses the same UV rectangle, from (0, 0) to (16, 8).
            element.setFace(face, 0, 0, 16, 8);
        }
        model.addElement(element);

        VertexConsumer straight = new VertexConsumer();
        model.render(new PoseStack().last(), straight, 0);
        // Six faces of four vertices each give 24.
        assertEquals(24, straight.vertices.size());
        // the first north corner: x = to, y = from, z = from, in blocks with x and z centred on 8
        assertArrayEquals(new float[]{1f, 0f, 0f, 0f, 0f}, straight.vertices.get(0), 1e-5f);
        // The third vertex holds the far UV corner (16, 8), divided by a 64 by 32 texture, which
        // gives 0.25 and 0.25.
        assertArrayEquals(new float[]{16f / 64f, 8f / 32f}, new float[]{straight.vertices.get(2)[3], straight.vertices.get(2)[4]}, 1e-5f);

        // The rotation is set after the model was added, and the next render uses it.
        element.setRotation(90f, "y", new float[]{8, 0, 8});
        VertexConsumer turned = new VertexConsumer();
        model.render(new PoseStack().last(), turned, 0);
        assertEquals(24, turned.vertices.size());
        // a quarter turn about y through (8, 0, 8) takes (1, 0, 0) to (0, 0, -1)
        assertArrayEquals(new float[]{0f, 0f, -1f}, new float[]{turned.vertices.get(0)[0], turned.vertices.get(0)[1], turned.vertices.get(0)[2]}, 1e-5f);
    }
}
