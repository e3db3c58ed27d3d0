/*
 * Render layer that draws a head cosmetic for players whose profile has been synced. It runs only
 * while ByDennyyClient.isActiveOnServer is set and the per-state CROWN setting is enabled. It
 * resolves the rendered entity to a UUID, looks up its CapeProfile and texture, and moves the pose
 * into the head's space. It then submits either a cached BlockModelData model or a built-in box
 * shape. submit is the renderer's entry point; renderCape repeats the same steps, differing only
 * in the texture key argument.
 */
package app.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import de.bydennyy.client.ByDennyyClient;

import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public final class CapeLayer extends RenderLayer<AvatarRenderState, PlayerModel> {

    public CapeLayer(RenderLayerParent<AvatarRenderState, PlayerModel> renderer) {
        super(renderer);
    }

    /**
     * Private twin of submit; any change to the drawing logic has to be made in both methods.
     */
    private void renderCape(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, AvatarRenderState state) {
        if (!ByDennyyClient.isActiveOnServer) return;
        if (!PetSettings.isEnabled(state, PetSettings.FilterKind.CROWN)) return;

        UUID playerId = null;
        Minecraft mc;
        // The render state carries only an entity id, so the UUID comes from the level's entity
        // lookup. That lookup finds nothing without a level or when the entity isn't a client
        // player.
        if ((mc = Minecraft.getInstance()).level != null) {
            Entity entity = mc.level.getEntity(state.id);
            if (entity instanceof AbstractClientPlayer) {
                playerId = ((AbstractClientPlayer) entity).getUUID();
            }
        }
        // Fallback for the local player when the level lookup failed but the id matches, for
        // example when the own avatar is drawn outside the normal world entity list.
        if (playerId == null && mc.player != null && state.id == mc.player.getId()) {
            playerId = mc.player.getUUID();
        }

        if (playerId == null) return;

        CapeProfile profile;
        // Players without a synced profile get nothing drawn.
        if ((profile = PlayerSyncManager.getSkin(playerId)) == null) return;

        Identifier capeTexture = TextureCache.loadTexture(profile.uuid, StringDecoder2.decodeLcg("", 598952895 - 1406706908));
        // Nothing is submitted without a texture, so the render type below never receives a null
        // texture.
        if (capeTexture == null) return;

        // Every early return above happens before this push, and none follow it, so each pushPose
        // is matched by the popPose at the end.
        poseStack.pushPose();

        // Applies the head part's offset and rotation, so the cosmetic turns and nods with the
        // head.
        getParentModel().head.translateAndRotate(poseStack);

        BlockModelData cosmetic = null;
        // A custom model is looked up only when capeUrl is non-empty; otherwise cosmetic stays
        // null and the built-in shape is drawn.
        boolean hasAnimatedCape = profile.capeUrl != null && !profile.capeUrl.isEmpty();

        if (hasAnimatedCape && (cosmetic = CosmeticCache.get(profile.uuid)) != null) {
            TextureCache.AnimatedTexture entry = TextureCache.getEntry(profile.uuid);
            if (entry != null) {
                int fw = entry.frameWidth, fh = entry.frameHeight;
                // The frame size of the animated texture is copied into the model only when the
                // model has not set its own size and both sides are positive. Example: a 64 by 32
                // frame gives textureWidth 64 and textureHeight 32. This changes the cached
                // object, so the values persist for later frames.
                if (!cosmetic.textureSizeSet && fw > 0 && fh > 0) {
                    cosmetic.textureWidth = fw;
                    cosmetic.textureHeight = fh;
                }
            }
        }

        if (cosmetic != null && !cosmetic.legacy) {
            // Translation is given in sixteenths and scaled by 0.625, with y and z negated.
            // Example: displayTranslation {0, 8, 0} gives translate(0, -0.3125, 0), since 8 / 16 ×
            // 0.625 = 0.3125. Legacy models skip this and are drawn in plain head space.
            poseStack.translate(
                cosmetic.displayTranslation[0] / 16.0f * 0.625f,
                -cosmetic.displayTranslation[1] / 16.0f * 0.625f,
                -cosmetic.displayTranslation[2] / 16.0f * 0.625f);
            poseStack.scale(
                cosmetic.displayScale[0] * 0.625f,
                cosmetic.displayScale[1] * 0.625f,
                cosmetic.displayScale[2] * 0.625f);
        }

        // The lambda runs later, inside the collector, and can capture only an effectively final
        // local.
        final BlockModelData finalCosmetic = cosmetic;
        if (finalCosmetic != null) {
            submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(capeTexture), (matrixEntry, consumer) -> {
                finalCosmetic.render(matrixEntry, consumer, packedLight);
            });
        } else {
            // Default shape: a band around the head with four corner posts on top
            submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(capeTexture), (matrixEntry, consumer) -> {
                // The band spans x and z from -4.5 to 4.5 and y from -9.5 to -8.0, just past the
                // head edge at -8. Each post is 1 by 1.5 by 1 and runs from -9.5 to -11.0 at one
                // corner.
                addBox(matrixEntry, consumer, packedLight, -4.5f, -9.5f, -4.5f, 4.5f, -8.0f, 4.5f);
                addBox(matrixEntry, consumer, packedLight, -4.5f, -11.0f, -4.5f, -3.5f, -9.5f, -3.5f);
                addBox(matrixEntry, consumer, packedLight, 3.5f, -11.0f, -4.5f, 4.5f, -9.5f, -3.5f);
                addBox(matrixEntry, consumer, packedLight, -4.5f, -11.0f, 3.5f, -3.5f, -9.5f, 4.5f);
                addBox(matrixEntry, consumer, packedLight, 3.5f, -11.0f, 3.5f, 4.5f, -9.5f, 4.5f);
            });
        }

        poseStack.popPose();
    }

    /**
     * All four vertices are opaque white with UVs (0,0), (1,0), (1,1), (0,1), so each face shows
     * the whole texture stretched over it whatever its size. The one normal is applied to every
     * vertex.
     */
    private static void addQuad(PoseStack.Pose pose, VertexConsumer consumer, int light,
            float x1, float y1, float z1, float x2, float y2, float z2,
            float x3, float y3, float z3, float x4, float y4, float z4,
            float nx, float ny, float nz) {

        consumer.addVertex(pose, x1, y1, z1).setColor(255, 255, 255, 255).setUv(0, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x2, y2, z2).setColor(255, 255, 255, 255).setUv(1, 0).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x3, y3, z3).setColor(255, 255, 255, 255).setUv(1, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x4, y4, z4).setColor(255, 255, 255, 255).setUv(0, 1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(light).setNormal(pose, nx, ny, nz);
    }

    /**
     * Emits six faces, +Z, -Z, -X, +X, +Y and -Y, each listing its corners in an order that
     * matches the UV order in addQuad.
     */
    private static void addBox(PoseStack.Pose pose, VertexConsumer consumer, int light,
            float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {

        addQuad(pose, consumer, light, minX, minY, maxZ, maxX, minY, maxZ, maxX, maxY, maxZ, minX, maxY, maxZ, 0, 0, 1);
        addQuad(pose, consumer, light, maxX, minY, minZ, minX, minY, minZ, minX, maxY, minZ, maxX, maxY, minZ, 0, 0, -1);
        addQuad(pose, consumer, light, minX, minY, minZ, minX, minY, maxZ, minX, maxY, maxZ, minX, maxY, minZ, -1, 0, 0);
        addQuad(pose, consumer, light, maxX, minY, maxZ, maxX, minY, minZ, maxX, maxY, minZ, maxX, maxY, maxZ, 1, 0, 0);
        addQuad(pose, consumer, light, minX, maxY, maxZ, maxX, maxY, maxZ, maxX, maxY, minZ, minX, maxY, minZ, 0, 1, 0);
        addQuad(pose, consumer, light, minX, minY, minZ, maxX, minY, minZ, maxX, minY, maxZ, minX, minY, maxZ, 0, -1, 0);
    }

    /**
     * yRot and xRot are not read here; head orientation comes from the parent model's head part
     * instead.
     */
    public final void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int packedLight, AvatarRenderState state, float yRot, float xRot) {
        if (!ByDennyyClient.isActiveOnServer) return;
        if (!PetSettings.isEnabled(state, PetSettings.FilterKind.CROWN)) return;

        UUID playerId = null;
        Minecraft mc;
        if ((mc = Minecraft.getInstance()).level != null) {
            Entity entity = mc.level.getEntity(state.id);
            if (entity instanceof AbstractClientPlayer) {
                playerId = ((AbstractClientPlayer) entity).getUUID();
            }
        }
        if (playerId == null && mc.player != null && state.id == mc.player.getId()) {
            playerId = mc.player.getUUID();
        }

        if (playerId == null) return;

        CapeProfile profile;
        if ((profile = PlayerSyncManager.getSkin(playerId)) == null) return;

        // The texture key here comes from a different decoder call than in renderCape, so the two
        // paths may load different textures.
        Identifier capeTexture = TextureCache.loadTexture(profile.uuid, StringDecoder2.decode("", 0x9f35325b ^ 0xd03d234));
        if (capeTexture == null) return;

        poseStack.pushPose();

        getParentModel().head.translateAndRotate(poseStack);

        BlockModelData cosmetic = null;
        boolean hasAnimatedCape = profile.capeUrl != null && !profile.capeUrl.isEmpty();

        if (hasAnimatedCape && (cosmetic = CosmeticCache.get(profile.uuid)) != null) {
            TextureCache.AnimatedTexture entry = TextureCache.getEntry(profile.uuid);
            if (entry != null) {
                int fw = entry.frameWidth, fh = entry.frameHeight;
                // The same one-time size copy as in renderCape; the textureSizeSet check keeps a
                // size set by the model from being overwritten.
                if (!cosmetic.textureSizeSet && fw > 0 && fh > 0) {
                    cosmetic.textureWidth = fw;
                    cosmetic.textureHeight = fh;
                }
            }
        }

        if (cosmetic != null && !cosmetic.legacy) {
            // Same mapping as above: for example a displayScale of {1, 1, 1} becomes 0.625 on
            // every axis.
            poseStack.translate(
                cosmetic.displayTranslation[0] / 16.0f * 0.625f,
                -cosmetic.displayTranslation[1] / 16.0f * 0.625f,
                -cosmetic.displayTranslation[2] / 16.0f * 0.625f);
            poseStack.scale(
                cosmetic.displayScale[0] * 0.625f,
                cosmetic.displayScale[1] * 0.625f,
                cosmetic.displayScale[2] * 0.625f);
        }

        final BlockModelData finalCosmetic = cosmetic;
        if (finalCosmetic != null) {
            submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(capeTexture), (matrixEntry, consumer) -> {
                finalCosmetic.render(matrixEntry, consumer, packedLight);
            });
        } else {
            submitNodeCollector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(capeTexture), (matrixEntry, consumer) -> {
                addBox(matrixEntry, consumer, packedLight, -4.5f, -9.5f, -4.5f, 4.5f, -8.0f, 4.5f);
                addBox(matrixEntry, consumer, packedLight, -4.5f, -11.0f, -4.5f, -3.5f, -9.5f, -3.5f);
                addBox(matrixEntry, consumer, packedLight, 3.5f, -11.0f, -4.5f, 4.5f, -9.5f, -3.5f);
                addBox(matrixEntry, consumer, packedLight, -4.5f, -11.0f, 3.5f, -3.5f, -9.5f, 4.5f);
                addBox(matrixEntry, consumer, packedLight, 3.5f, -11.0f, 3.5f, 4.5f, -9.5f, 4.5f);
            });
        }

        // Restores the pose pushed above, so later layers see the parent's transform unchanged.
        poseStack.popPose();

    }
}
