/*
 * Holds a cosmetic model as boxes and draws them as textured quads into a VertexConsumer. Each
 * ModelElement keeps two opposite corners in pixels, an optional rotation about an origin, and a
 * texture rectangle per face. Its render builds one local matrix for rotation, centring and
 * scaling, then emits four vertices per face, with UVs divided by the model's shared texture size.
 */
package app.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.renderer.texture.OverlayTexture;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/**
 * A cosmetic model as BlockModelParser builds it: boxes in pixels, in a y-down space whose x and z
 * are centred on 8. It renders in blocks, centred on the origin.
 */
public final class BlockModelData {
    /**
     * Texture size in pixels; face UVs are divided by it, so u = 16 on a 64-wide texture becomes
     * 0.25.
     */
    public float textureWidth = 64f;
    public float textureHeight = 32f;
    public boolean hasTextureSize;
    public boolean textureSizeSet;
    public boolean loaded;
    public boolean legacy;
    public float[] displayTranslation = {0f, 0f, 0f};
    public float[] displayScale = {1f, 1f, 1f};
    private final List<ModelElement> elements = new ArrayList<>();

    public void addElement(ModelElement element) {
        elements.add(element);
    }

    public void render(PoseStack.Pose pose, VertexConsumer consumer, int light) {
        for (ModelElement element : elements) {
            element.render(pose, consumer, light, textureWidth, textureHeight);
        }
    }

    public static final class ModelElement {
        // Per face: the four corners (0 picks "from", 1 picks "to" on each axis), then the normal; up is -y
        private static final Map<String, int[][]> FACES = Map.of(
                "north", new int[][]{{1, 0, 0}, {0, 0, 0}, {0, 1, 0}, {1, 1, 0}, {0, 0, -1}},
                "south", new int[][]{{0, 0, 1}, {1, 0, 1}, {1, 1, 1}, {0, 1, 1}, {0, 0, 1}},
                "west", new int[][]{{0, 0, 0}, {0, 0, 1}, {0, 1, 1}, {0, 1, 0}, {-1, 0, 0}},
                "east", new int[][]{{1, 0, 1}, {1, 0, 0}, {1, 1, 0}, {1, 1, 1}, {1, 0, 0}},
                "up", new int[][]{{0, 0, 0}, {1, 0, 0}, {1, 0, 1}, {0, 0, 1}, {0, -1, 0}},
                "down", new int[][]{{0, 1, 1}, {1, 1, 1}, {1, 1, 0}, {0, 1, 0}, {0, 1, 0}});

        private final float[][] corners;
        /**
         * Insertion-ordered, so faces are emitted in the order they were set; setting a direction
         * again replaces its rectangle.
         */
        private final Map<String, float[]> faceUvs = new LinkedHashMap<>();
        private float angle;
        private String axis;
        private float[] origin;

        private ModelElement(float[] from, float[] to) {
            this.corners = new float[][]{from.clone(), to.clone()};
        }

        public static ModelElement create(float[] from, float[] to) {
            return new ModelElement(from, to);
        }

        /** Turns the element by {@code angle} degrees about the x, y or z axis through {@code origin}. */
        public void setRotation(float angle, String axis, float[] origin) {
            this.angle = angle;
            this.axis = axis;
            this.origin = origin.clone();
        }

        /** The face's rectangle on the texture, in pixels. */
        public void setFace(String direction, float u1, float v1, float u2, float v2) {
            faceUvs.put(direction, new float[]{u1, v1, u2, v2});
        }

        private void render(PoseStack.Pose pose, VertexConsumer consumer, int light, float textureWidth, float textureHeight) {
            // Maps a pixel point p to (p - (8, 0, 8)) / 16, so x and z from 0 to 16 become -0.5 to
            // 0.5 blocks while y is only scaled: the corner (16, 16, 16) lands at (0.5, 1, 0.5).
            Matrix4f local = new Matrix4f().scale(1f / 16f).translate(-8f, 0f, -8f);
            // Applies only with an origin and a non-zero angle: translating to the origin,
            // rotating and translating back turns the box about that point in pixel space, before
            // the centring and scaling act on it.
            if (origin != null && angle != 0f) {
                float radians = (float) Math.toRadians(angle);
                local.translate(origin[0], origin[1], origin[2]);
                switch (axis) {
                    case "x" -> local.rotateX(radians);
                    case "y" -> local.rotateY(radians);
                    case "z" -> local.rotateZ(radians);
                    default -> { }
                }
                local.translate(-origin[0], -origin[1], -origin[2]);
            }
            for (Map.Entry<String, float[]> face : faceUvs.entrySet()) {
                int[][] shape = FACES.get(face.getKey());
                if (shape == null) continue;
                float[] uv = face.getValue();
                // Vertex 0 gets (u1, v1), vertex 1 gets (u2, v1), vertex 2 gets (u2, v2) and
                // vertex 3 gets (u1, v2), matching the corner order in FACES.
                float[] us = {uv[0], uv[2], uv[2], uv[0]};
                float[] vs = {uv[1], uv[1], uv[3], uv[3]};
                // The direction goes through the same matrix, so it shrinks by 1/16 and turns with
                // the box; normalize restores unit length.
                Vector3f normal = local.transformDirection(new Vector3f(shape[4][0], shape[4][1], shape[4][2])).normalize();
                for (int i = 0; i < 4; i++) {
                    // Each axis takes its value from the from or to corner as the table says:
                    // north's first corner {1, 0, 0} is (to.x, from.y, from.z).
                    Vector3f p = local.transformPosition(new Vector3f(
                            corners[shape[i][0]][0], corners[shape[i][1]][1], corners[shape[i][2]][2]));
                    consumer.addVertex(pose, p.x, p.y, p.z).setColor(255, 255, 255, 255)
                            .setUv(us[i] / textureWidth, vs[i] / textureHeight).setOverlay(OverlayTexture.NO_OVERLAY)
                            .setLight(light).setNormal(pose, normal.x, normal.y, normal.z);
                }
            }
        }
    }
}
