/*
 * Draws a ring of textured "pet" sprites around a player model as an extra render layer. Each pet
 * can have a spinning translucent aura, and a voxel mode extrudes each opaque texel of an animated
 * frame into a thin box. submit finds the rendered player's UUID, fetches that player's
 * WidgetStyle from PlayerSyncManager and a texture from TextureCache, and reads the style's
 * numeric fields as orbit, bob and scale parameters. Each pet's position comes from a layout
 * formula chosen by comparing style.accentHex with strings from the decoder classes. Geometry is
 * queued on the SubmitNodeCollector through addSquare, addCube or addPixelVoxels, which all write
 * vertices via addQuad, and every PoseStack push is matched by a pop.
 */
package app.model;

import com.mojang.blaze3d.platform.NativeImage;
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

import org.joml.Quaternionf;

/**
 * Render layer over a PlayerModel; getParentModel() supplies the body part that both draw methods
 * use as the pets' anchor.
 */
public final class CosmeticLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
    public CosmeticLayer(RenderLayerParent<AvatarRenderState, PlayerModel> parent) {
        super(parent);
    }

    /**
     * Runs the same pipeline as submit, but the layout names and voxel-mode key come from
     * different decoder calls; every early return happens before the first pushPose, so a failed
     * lookup leaves the stack untouched.
     */
    private void renderOrbits(PoseStack poseStack, SubmitNodeCollector collector, int light, AvatarRenderState state) {
        if (!ByDennyyClient.isActiveOnServer) return;
        if (!PetSettings.isEnabled(state, PetSettings.FilterKind.PETS)) return;
        
        var minecraft = Minecraft.getInstance();
        // The level lookup by render-state id runs first; the local-player check below only fills
        // the UUID when that lookup found no player.
        UUID targetUuid = null;
        
        if (minecraft.level != null) {
            Entity entity = minecraft.level.getEntity(state.id);
            if (entity instanceof AbstractClientPlayer acp) {
                targetUuid = acp.getUUID();
            }
        }
        
        if (targetUuid == null && minecraft.player != null) {
            if (state.id == minecraft.player.getId()) {
                targetUuid = minecraft.player.getUUID();
            }
        }
        
        if (targetUuid == null) return;

        // A null style means this player has no cosmetic, so nothing is drawn for them.
        WidgetStyle style = PlayerSyncManager.getBadges(targetUuid);
        if (style == null) return;
        
        // One Identifier serves both pets and aura, so a missing texture skips the whole layer.
        Identifier cosmeticTex = TextureCache.loadTexture(style.name, StringDecoder2.decodeAdditive("", -1055503417 - 233285838));
        if (cosmeticTex == null) return;

        // The outer push is popped after the loop; translateAndRotate makes the body part's pivot
        // and rotation the origin for every pet offset.
        poseStack.pushPose();
        
        getParentModel().body.translateAndRotate(poseStack);
        
        // A petCount of zero or less skips the loop entirely, so only the outer push and pop run.
        var petCount = style.maxLines;
        var orbitDistance = style.alpha;
        var orbitSpeed = style.scale;
        var bobSpeed = style.hoverScale;
        var bobHeight = style.shadowOpacity;
        var stackSpacing = style.padding;
        var petScale = style.outlineWidth;
        
        // When frozen, time and both speeds become 0, so orbitPhase, sinWave and the aura and
        // pixel-art spin angles are all 0; the per-pet scale still differs by sin(i * 0.9).
        long time = System.currentTimeMillis();
        if (PetSettings.isFrozen(PetSettings.getRenderContext(state))) {
            time = 0;
            orbitSpeed = 0.0f;
            bobSpeed = 0.0f;
        }
        // With orbitSpeed 1, the phase advances 0.0015 rad per millisecond, one full turn about
        // every 4189 ms; the modulo keeps the angle within one turn.
        double orbitPhase = (time * 0.0015) * orbitSpeed % (Math.PI * 2);
        // With bobSpeed 1 the bob period is 2π / 0.0025, about 2513 ms, and the swing is
        // ±bobHeight.
        float sinWave = (float) Math.sin(time * 0.0025 * bobSpeed) * bobHeight;
        
        String styleName = style.accentHex;
        
        int textRgb = style.textColor;
        // For textColor 0x3366CC this gives r=51, g=102, b=204; any top byte is ignored.
        int r = (textRgb >> 16) & 0xFF;
        int g = (textRgb >> 8) & 0xFF;
        int b = textRgb & 0xFF;
                
        boolean auraEnabled = style.shadowEnabled;
        float auraSize = style.textScale;
        // cornerRadius is clamped to [0, 1] and scaled to a byte: 0.5 gives 127 after truncation,
        // 1.4 gives 255, and a negative value gives 0, which turns the aura off.
        int auraAlpha = (int) (Math.max(0.0f, Math.min(1.0f, style.cornerRadius)) * 255.0f);
        boolean pixelart = style.outlined;
        var animTex = TextureCache.getEntry(style.name);
        // Voxel mode needs colorHex to match case-insensitively, decoded frames to exist, a frame
        // no larger than 24×24 and at most four pets, which caps the voxel pass at 4 × 576 texels.
        boolean isPixelIsometric = StringDecoder2.decodeRotating("", -1901291845 + 2142449297).equalsIgnoreCase(style.colorHex) && 
                                   animTex != null && animTex.frames != null &&
                                   animTex.frameWidth <= 24 && animTex.frameHeight <= 24 &&
                                   petCount <= 4;
        
        for (int i = 0; i < petCount; i++) {
            // Only the default layout reads this: even pets move with the phase and odd pets
            // against it, starting from evenly spaced slots, such as 0, π/2, π and 3π/2 for four
            // pets.
            double angleOffset = (i * (Math.PI * 2 / petCount)) + (orbitPhase * ((i%2==1)?-1:1));
            // Every pet shares this angle, so they keep their even spacing while turning together.
            double orbitAngle = orbitPhase + i * (Math.PI * 2 / petCount);
            float y;
            float x, z;
            boolean rotFlat = false;

            // Placement depends on the style's layout name
            if (styleName.equals(StringDecoder.decodeFastLcg("", 800456124 + 2050969909))) {
                // A vertical circle in the x–y plane, centred stackSpacing from the anchor, with
                // the bob applied along z at half strength.
                x = (float) (Math.cos(orbitAngle) * orbitDistance);
                y = -stackSpacing + (float) (Math.sin(orbitAngle) * orbitDistance);
                z = sinWave * 0.5f;
            } else if (styleName.equals(StringDecoder.decodeFastLcg("", -1082328832 - -1023403082))) {
                // A flat ring in the x–z plane at a fixed height of 0.92 minus a small bob;
                // rotFlat later turns each sprite 90° about x to lie in that plane.
                x = (float) (Math.cos(orbitAngle) * orbitDistance);
                z = (float) (Math.sin(orbitAngle) * orbitDistance);
                y = 0.92f - sinWave * 0.15f; 
                rotFlat = true;
            } else if (styleName.equals(StringDecoder2.decodeLcg("", 547870542 - 721655084))) {
                // An x–z circle where each pet rides its own ±0.8 wave in y, phase-shifted by
                // π/petCount per pet.
                x = (float) (Math.cos(orbitAngle) * orbitDistance);
                z = (float) (Math.sin(orbitAngle) * orbitDistance);
                y = -stackSpacing + (float) Math.sin(orbitPhase * 1.5 + i * Math.PI / petCount) * 0.8f;
            } else if (styleName.equals(StringDecoder.decodeMasked("", 0x3f7b7ecb ^ 0xc1943e8))) {
                // A tight ring of fixed radius 0.45 at y = -1.7; orbitDistance is not used here.
                x = (float) (Math.cos(orbitAngle) * 0.45f);
                z = (float) (Math.sin(orbitAngle) * 0.45f);
                y = -1.7f - sinWave * 0.2f; 
            } else if (styleName.equals(StringDecoder2.decodeLcg("", 135384269 - 2039494940))) {
                // For non-negative time and speed, anim cycles through [0, 1), and pets are
                // staggered by i/petCount. Over one cycle theta turns twice, the radius grows from
                // 0.25 to 1.1 × orbitDistance, and y falls from 0.9 to -1.6; at anim 0.5 the
                // radius is 0.675 × orbitDistance and y is -0.35.
                double anim = (time * 0.0009 * orbitSpeed + (i / (double)petCount)) % 1.0;
                double theta = anim * Math.PI * 4 + i;
                double r2 = orbitDistance * (0.25 + anim * 0.85);
                x = (float) (Math.cos(theta) * r2);
                z = (float) (Math.sin(theta) * r2);
                y = 0.9f - (float)anim * 2.5f;
            } else if (styleName.equals(StringDecoder.decodeXorShift("", -45865645 + 156939311))) {
                // Pets hold evenly spaced slots turning at 30% of orbitPhase while y climbs from
                // -1.6 to 0.8, then jumps back when anim wraps.
                double anim = (time * 0.0008 * orbitSpeed + (i / (double)petCount)) % 1.0;
                double theta = i * (Math.PI * 2 / petCount) + orbitPhase * 0.3; 
                x = (float) (Math.cos(theta) * orbitDistance);
                z = (float) (Math.sin(theta) * orbitDistance);
                y = -1.6f + (float)anim * 2.4f;
            } else {
                // Odd pets run on a ring at 70% of the radius and sit 0.25 away from even pets in
                // y; with orbitDistance 1, even pets are at radius 1 and odd pets at 0.7.
                x = (float) (Math.cos(angleOffset) * ((i%2==1)?orbitDistance * 0.7f : orbitDistance));
                z = (float) (Math.sin(angleOffset) * ((i%2==1)?orbitDistance * 0.7f : orbitDistance));
                y = -stackSpacing - sinWave + ((i%2==1) ? 0.25f : -0.25f);
            }
            
            // Pet Scaling (Individual)
            float dynScale = petScale * (1.0f + (float) Math.sin(time * 0.004 + i * 0.9) * 0.12f);
            
            // The scale pulses between 0.88 and 1.12 of petScale with a period of about 1571 ms,
            // offset 0.9 rad per pet. Translating before scaling keeps the offset in anchor units.
            poseStack.pushPose();
            poseStack.translate(x, y, z);
            poseStack.scale(dynScale, dynScale, dynScale);
            
            // The flat turn comes before the aura push, so the aura lies flat too.
            if (rotFlat) {
                poseStack.mulPose(new Quaternionf().rotationX((float)Math.toRadians(90)));
            }
            
            // Aura effect
            if (auraEnabled && auraAlpha > 0) {
                // The aura gets its own push so its Y spin, one turn per 18 s (0.02° per ms), is
                // dropped before the pet is drawn.
                poseStack.pushPose();
                poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians((time * 0.02) % 360)));
                // The aura uses the same texture, tinted with the text colour and drawn with the
                // clamped alpha.
                collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(cosmeticTex), (lastPose, consumer) ->
                        addCube(lastPose, consumer, light, auraSize, r, g, b, auraAlpha));
                poseStack.popPose();
            }
            
            // Spin of one turn per 7.2 s plus a 15° tilt; these stay in the pet's pose until the
            // pop after the pet is submitted.
            if (pixelart) {
                poseStack.mulPose(new Quaternionf().rotationY((float)Math.toRadians((time * 0.05) % 360)));
                poseStack.mulPose(new Quaternionf().rotationX((float)Math.toRadians(15)));
            }

            if (isPixelIsometric) {
                collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(cosmeticTex), (lastPose, consumer) ->
                        addPixelVoxels(lastPose, consumer, light, animTex, r, g, b));
            } else {
                collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(cosmeticTex), (lastPose, consumer) ->
                        addSquare(lastPose, consumer, light, r, g, b));
            }
            
            // This pop ends each pet's translate, scale and rotations, so the next pet starts
            // again from the body frame.
            poseStack.popPose();
        }
        poseStack.popPose();
    }

    /**
     * A unit square centred on the origin in the z=0 plane. The back quad lists its corners in
     * reverse order with a -z normal but keeps each corner's texture coordinate, so the image
     * lines up on both sides; alpha is fixed at 255, so only the texture supplies transparency.
     */
    private static void addSquare(PoseStack.Pose pose, VertexConsumer consumer, int uv2, int r, int g, int b) {
        addQuad(pose, consumer, uv2, -0.5f, -0.5f, 0f, 0.5f, -0.5f, 0f, 0.5f, 0.5f, 0f, -0.5f, 0.5f, 0f, 0f, 1f, 1f, 0f, 0f, 0f, 1f, r, g, b, 255);
        addQuad(pose, consumer, uv2, 0.5f, -0.5f, 0f, -0.5f, -0.5f, 0f, -0.5f, 0.5f, 0f, 0.5f, 0.5f, 0f, 1f, 1f, 0f, 0f, 0f, 0f, -1f, r, g, b, 255);
    }

    /**
     * Three double-sided squares crossing at the origin in the z=0, y=0 and x=0 planes, each with
     * side length size; for size 1 the corners sit at ±0.5.
     */
    private static void addCube(PoseStack.Pose pose, VertexConsumer consumer, int uv2, float size, int r, int g, int b, int a) {
        float s = size * 0.5f;
        addQuad(pose, consumer, uv2, -s, -s, 0f, s, -s, 0f, s, s, 0f, -s, s, 0f, 0f, 1f, 1f, 0f, 0f, 0f, 1f, r, g, b, a);
        addQuad(pose, consumer, uv2, s, -s, 0f, -s, -s, 0f, -s, s, 0f, s, s, 0f, 1f, 1f, 0f, 0f, 0f, 0f, -1f, r, g, b, a);
        addQuad(pose, consumer, uv2, -s, 0f, -s, s, 0f, -s, s, 0f, s, -s, 0f, s, 0f, 1f, 1f, 0f, 0f, 1f, 0f, r, g, b, a);
        addQuad(pose, consumer, uv2, -s, 0f, s, s, 0f, s, s, 0f, -s, -s, 0f, -s, 1f, 1f, 0f, 0f, 0f, -1f, 0f, r, g, b, a);
        addQuad(pose, consumer, uv2, 0f, -s, -s, 0f, -s, s, 0f, s, s, 0f, s, -s, 0f, 1f, 1f, 0f, 1f, 0f, 0f, r, g, b, a);
        addQuad(pose, consumer, uv2, 0f, -s, s, 0f, -s, -s, 0f, s, -s, 0f, s, s, 0f, 1f, 1f, 0f, -1f, 0f, 0f, r, g, b, a);
    }

    private static void addPixelVoxels(PoseStack.Pose pose, VertexConsumer consumer, int uv2, TextureCache.AnimatedTexture animTex, int r, int g, int b) {
        NativeImage image = animTex.frames;
        int w = animTex.frameWidth;
        int h = animTex.frameHeight;
        // Frames are stacked vertically in one image, so with h=16, frame 2 starts at row 32.
        int frameOffset = animTex.currentFrame * h;
        
        // Half-thickness of 1/32, so each voxel is 1/16 deep.
        float d = 0.0625f / 2.0f;
        
        for (int px = 0; px < w; px++) {
            for (int py = 0; py < h; py++) {
                int color = image.getPixel(px, py + frameOffset);
                // Only the top (alpha) byte of the texel is read; texels below 10 are skipped, and
                // the tint always comes from r, g, b.
                if ((color >>> 24) < 10) continue;
                
                // Maps the pixel grid onto the -0.5..0.5 square with row 0 at the top; with w=16
                // and px=3, the voxel spans x from -0.3125 to -0.25.
                float x = -0.5f + (float)px / w;
                float x1 = -0.5f + (float)(px+1) / w;
                float y = 0.5f - (float)py / h;
                float y1 = 0.5f - (float)(py+1) / h;
                
                // UVs are the texel's fraction of one frame, from 0 to 1 across the frame's width
                // and height.
                float u0 = (float)px / w;
                float u1 = (float)(px+1) / w;
                float v0 = (float)py / h;
                float v1 = (float)(py+1) / h;
                
                // Front and back faces are always emitted, one at +d and one at -d.
                addQuad(pose, consumer, uv2, x, y1, d, x1, y1, d, x1, y, d, x, y, d, u0, v1, u1, v0, 0, 0, 1, r, g, b, 255);
                addQuad(pose, consumer, uv2, x1, y1, -d, x, y1, -d, x, y, -d, x1, y, -d, u1, v1, u0, v0, 0, 0, -1, r, g, b, 255);
                
                // A side face is added only at the image border or next to a transparent texel, so
                // shared inner walls are skipped; a fully opaque 16×16 frame yields 512 front/back
                // quads plus 64 border quads.
                if (px == 0 || (image.getPixel(px-1, py + frameOffset) >>> 24) < 10) {
                    addQuad(pose, consumer, uv2, x, y1, -d, x, y1, d, x, y, d, x, y, -d, u0, v1, u0, v0, -1, 0, 0, r, g, b, 255);
                }
                if (px == w-1 || (image.getPixel(px+1, py + frameOffset) >>> 24) < 10) {
                    addQuad(pose, consumer, uv2, x1, y1, d, x1, y1, -d, x1, y, -d, x1, y, d, u1, v1, u1, v0, 1, 0, 0, r, g, b, 255);
                }
                if (py == 0 || (image.getPixel(px, py-1 + frameOffset) >>> 24) < 10) {
                    addQuad(pose, consumer, uv2, x, y, d, x1, y, d, x1, y, -d, x, y, -d, u0, v0, u1, v0, 0, 1, 0, r, g, b, 255);
                }
                if (py == h-1 || (image.getPixel(px, py+1 + frameOffset) >>> 24) < 10) {
                    addQuad(pose, consumer, uv2, x, y1, -d, x1, y1, -d, x1, y1, d, x, y1, d, u0, v1, u1, v1, 0, -1, 0, r, g, b, 255);
                }
            }
        }
    }
    /**
     * Writes one quad: corner 1 gets (u1, v2), corner 2 (u2, v2), corner 3 (u2, v1) and corner 4
     * (u1, v1). Every corner gets the same colour, light value uv2, no overlay, and a normal
     * transformed by the pose.
     */
    private static void addQuad(PoseStack.Pose pose, VertexConsumer consumer, int uv2,
                                float x1, float y1, float z1, float x2, float y2, float z2,
                                float x3, float y3, float z3, float x4, float y4, float z4,
                                float u1, float v1, float u2, float v2,
                                float nx, float ny, float nz,
                                int r, int g, int b, int a) {
        consumer.addVertex(pose, x1, y1, z1).setColor(r, g, b, a).setUv(u1, v2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(uv2).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x2, y2, z2).setColor(r, g, b, a).setUv(u2, v2).setOverlay(OverlayTexture.NO_OVERLAY).setLight(uv2).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x3, y3, z3).setColor(r, g, b, a).setUv(u2, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(uv2).setNormal(pose, nx, ny, nz);
        consumer.addVertex(pose, x4, y4, z4).setColor(r, g, b, a).setUv(u1, v1).setOverlay(OverlayTexture.NO_OVERLAY).setLight(uv2).setNormal(pose, nx, ny, nz);
    }

    /**
     * The renderer's entry point for each player render state; animation here is driven by
     * System.currentTimeMillis, so motion follows the wall clock rather than tickProgress.
     */
    @Override
    public final void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, AvatarRenderState state, float tickProgress, float yaw) {
        // The server flag and the pet filter are checked before any lookup, so a disabled player
        // costs no level or cache access.
        if (!ByDennyyClient.isActiveOnServer) return;
        if (!PetSettings.isEnabled(state, PetSettings.FilterKind.PETS)) return;

        var minecraft = Minecraft.getInstance();
        UUID targetUuid = null;

        if (minecraft.level != null) {
            Entity entity = minecraft.level.getEntity(state.id);
            if (entity instanceof AbstractClientPlayer acp) {
                targetUuid = acp.getUUID();
            }
        }

        // Covers a render state whose id matches the local player when the level lookup gave no
        // player.
        if (targetUuid == null && minecraft.player != null) {
            if (state.id == minecraft.player.getId()) {
                targetUuid = minecraft.player.getUUID();
            }
        }

        if (targetUuid == null) return;

        WidgetStyle style = PlayerSyncManager.getBadges(targetUuid);
        if (style == null) return;

        // TextureCache.loadTexture can return null, and the early return keeps the pose stack
        // balanced because nothing has been pushed yet.
        Identifier cosmeticTex = TextureCache.loadTexture(style.name, StringDecoder3.decodeIndexed("", -1915747883 - 981571825));
        if (cosmeticTex == null) return;

        // Paired with the final popPose, so the body transform does not leak into later layers.
        poseStack.pushPose();

        getParentModel().body.translateAndRotate(poseStack);

        var petCount = style.maxLines;
        var orbitDistance = style.alpha;
        var orbitSpeed = style.scale;
        var bobSpeed = style.hoverScale;
        var bobHeight = style.shadowOpacity;
        var stackSpacing = style.padding;
        var petScale = style.outlineWidth;

        // The raw epoch time feeds every wave below, so all players' pets with equal settings move
        // in step.
        long time = System.currentTimeMillis();
        if (PetSettings.isFrozen(PetSettings.getRenderContext(state))) {
            time = 0;
            orbitSpeed = 0.0f;
            bobSpeed = 0.0f;
        }
        // Frozen state makes this exactly 0, which puts every pet at its base slot angle i × 2π /
        // petCount.
        double orbitPhase = (time * 0.0015) * orbitSpeed % (Math.PI * 2);
        float sinWave = (float) Math.sin(time * 0.0025 * bobSpeed) * bobHeight;

        String styleName = style.accentHex;

        int textRgb = style.textColor;
        int r = (textRgb >> 16) & 0xFF;
        int g = (textRgb >> 8) & 0xFF;
        int b = textRgb & 0xFF;

        boolean auraEnabled = style.shadowEnabled;
        float auraSize = style.textScale;
        // The aura alpha is computed once per call and shared by every pet.
        int auraAlpha = (int) (Math.max(0.0f, Math.min(1.0f, style.cornerRadius)) * 255.0f);
        boolean pixelart = style.outlined;
        var animTex = TextureCache.getEntry(style.name);
        // Only a matching colorHex with a small, loaded animated texture switches pets from flat
        // squares to voxels.
        boolean isPixelIsometric = StringDecoder2.decodeLcg("", 267673689 - 95511603).equalsIgnoreCase(style.colorHex) &&
                                   animTex != null && animTex.frames != null &&
                                   animTex.frameWidth <= 24 && animTex.frameHeight <= 24 &&
                                   petCount <= 4;

        // Each iteration recomputes its position from i, so pets share no state apart from the
        // precomputed phase and wave.
        for (int i = 0; i < petCount; i++) {
            double angleOffset = (i * (Math.PI * 2 / petCount)) + (orbitPhase * ((i%2==1)?-1:1));
            double orbitAngle = orbitPhase + i * (Math.PI * 2 / petCount);
            float y;
            float x, z;
            boolean rotFlat = false;

            // Placement depends on the style's layout name
            if (styleName.equals(StringDecoder.decodeXorShift("", 1228033015 - 1002185578))) {
                x = (float) (Math.cos(orbitAngle) * orbitDistance);
                y = -stackSpacing + (float) (Math.sin(orbitAngle) * orbitDistance);
                z = sinWave * 0.5f;
            } else if (styleName.equals(StringDecoder.decodeFastLcg("", -903415444 - -1231360854))) {
                x = (float) (Math.cos(orbitAngle) * orbitDistance);
                z = (float) (Math.sin(orbitAngle) * orbitDistance);
                y = 0.92f - sinWave * 0.15f;
                rotFlat = true;
            } else if (styleName.equals(StringDecoder.decodeFastLcg("", -696721959 - -1356781075))) {
                x = (float) (Math.cos(orbitAngle) * orbitDistance);
                z = (float) (Math.sin(orbitAngle) * orbitDistance);
                y = -stackSpacing + (float) Math.sin(orbitPhase * 1.5 + i * Math.PI / petCount) * 0.8f;
            } else if (styleName.equals(StringDecoder3.decodeChained("", -116447631 - 1829193527))) {
                x = (float) (Math.cos(orbitAngle) * 0.45f);
                z = (float) (Math.sin(orbitAngle) * 0.45f);
                y = -1.7f - sinWave * 0.2f;
            } else if (styleName.equals(StringDecoder2.decodeLcg("", -627874979 - 1913236135))) {
                double anim = (time * 0.0009 * orbitSpeed + (i / (double)petCount)) % 1.0;
                double theta = anim * Math.PI * 4 + i;
                double r2 = orbitDistance * (0.25 + anim * 0.85);
                x = (float) (Math.cos(theta) * r2);
                z = (float) (Math.sin(theta) * r2);
                y = 0.9f - (float)anim * 2.5f;
            } else if (styleName.equals(StringDecoder.decodeXorShift("", 2077724256 - 2017714298))) {
                double anim = (time * 0.0008 * orbitSpeed + (i / (double)petCount)) % 1.0;
                double theta = i * (Math.PI * 2 / petCount) + orbitPhase * 0.3;
                x = (float) (Math.cos(theta) * orbitDistance);
                z = (float) (Math.sin(theta) * orbitDistance);
                y = -1.6f + (float)anim * 2.4f;
            } else {
                x = (float) (Math.cos(angleOffset) * ((i%2==1)?orbitDistance * 0.7f : orbitDistance));
                z = (float) (Math.sin(angleOffset) * ((i%2==1)?orbitDistance * 0.7f : orbitDistance));
                y = -stackSpacing - sinWave + ((i%2==1) ? 0.25f : -0.25f);
            }

            // Pet Scaling (Individual)
            float dynScale = petScale * (1.0f + (float) Math.sin(time * 0.004 + i * 0.9) * 0.12f);

            // Each pet's transforms live in this inner push, which is popped at the end of the
            // iteration.
            poseStack.pushPose();
            poseStack.translate(x, y, z);
            poseStack.scale(dynScale, dynScale, dynScale);

            if (rotFlat) {
                poseStack.mulPose(new Quaternionf().rotationX((float)Math.toRadians(90)));
            }

            // Aura effect
            if (auraEnabled && auraAlpha > 0) {
                // Drawn before the pixel-art spin is applied, so the aura ignores that spin and
                // tilt.
                poseStack.pushPose();
                poseStack.mulPose(new Quaternionf().rotationY((float) Math.toRadians((time * 0.02) % 360)));
                collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(cosmeticTex), (lastPose, consumer) ->
                        addCube(lastPose, consumer, light, auraSize, r, g, b, auraAlpha));
                poseStack.popPose();
            }

            if (pixelart) {
                poseStack.mulPose(new Quaternionf().rotationY((float)Math.toRadians((time * 0.05) % 360)));
                poseStack.mulPose(new Quaternionf().rotationX((float)Math.toRadians(15)));
            }

            // Both branches bind the same texture; only the emitted geometry differs.
            if (isPixelIsometric) {
                collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(cosmeticTex), (lastPose, consumer) ->
                        addPixelVoxels(lastPose, consumer, light, animTex, r, g, b));
            } else {
                collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(cosmeticTex), (lastPose, consumer) ->
                        addSquare(lastPose, consumer, light, r, g, b));
            }

            // Restores the body frame for the next pet.
            poseStack.popPose();
        }
        // Closes the push made before translateAndRotate.
        poseStack.popPose();
    }
}
