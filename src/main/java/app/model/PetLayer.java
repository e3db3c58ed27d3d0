/*
 * Draws a player's pet beside them each time the avatar is submitted for rendering. submit
 * resolves the rendered player, takes their enabled Preset from PlayerSyncManager, requires a
 * known animal type and a loaded texture, and hands the geometry to AnimalPreviewRenderer.
 * walkPhases holds one walk phase per player UUID, advanced on every submit unless the avatar is
 * frozen in a menu; clearStates and removeState drop those phases.
 */
package app.model;

import com.mojang.blaze3d.vertex.PoseStack;

import de.bydennyy.client.ByDennyyClient;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.player.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

/** Draws a player's pet outfit: the animal walking beside them. */
public final class PetLayer extends RenderLayer<AvatarRenderState, PlayerModel> {
    private static final float WALK_STEP = 0.15f;
    private static final float WALK_SPEED = 0.5f;
    // Each player's pet walk phase; package-private so that the tests can see it
    static final Map<UUID, Float> walkPhases = new ConcurrentHashMap<>();

    public PetLayer(RenderLayerParent<AvatarRenderState, PlayerModel> renderer) {
        super(renderer);
    }

    public static void clearStates() {
        walkPhases.clear();
    }

    public static void removeState(UUID uuid) {
        walkPhases.remove(uuid);
    }

    @Override
    public void submit(PoseStack poseStack, SubmitNodeCollector collector, int light, AvatarRenderState state, float yRot, float xRot) {
        if (!ByDennyyClient.isActiveOnServer) return;
        if (!PetSettings.isEnabled(state, PetSettings.FilterKind.PETS)) return;

        Minecraft mc = Minecraft.getInstance();
        Entity entity = mc.level != null ? mc.level.getEntity(state.id) : null;
        // The render state carries only an entity id; when the level does not resolve it but it
        // matches the local player's id, the local player is used.
        if (entity == null && mc.player != null && state.id == mc.player.getId()) entity = mc.player;
        if (!(entity instanceof AbstractClientPlayer player)) return;

        UUID playerId = player.getUUID();
        Preset outfit = PlayerSyncManager.getOutfit(playerId);
        if (outfit == null || !outfit.enabled || !AnimalPreviewRenderer.hasPreview(outfit.typeId)) return;
        Identifier texture = TextureCache.getTexture(outfit.key);
        if (texture == null) return;

        boolean frozen = PetSettings.isFrozen(PetSettings.getRenderContext(state));
        // Unfrozen, merge adds 0.15 per submit from a start of 0, giving 0.15, 0.30 and 0.45 on
        // successive frames; frozen keeps the stored phase and walks at speed 0.
        float phase = frozen ? walkPhases.getOrDefault(playerId, 0f) : walkPhases.merge(playerId, WALK_STEP, Float::sum);
        float speed = frozen ? 0f : WALK_SPEED;
        boolean seated = "sit".equalsIgnoreCase(outfit.action);

        // Push and pop keep this pet's translate and scale out of later layers; with scale 0.5 the
        // translate below lifts it by 1.5 * (1 - 0.5) = 0.75.
        poseStack.pushPose();
        // Beside the player, scaled so that its feet stay on the player's ground
        poseStack.translate(1.0f, 1.5f * (1.0f - outfit.scale), 0.0f);
        poseStack.scale(outfit.scale, outfit.scale, outfit.scale);
        collector.submitCustomGeometry(poseStack, RenderTypes.entityTranslucent(texture), (pose, consumer) ->
                AnimalPreviewRenderer.renderAnimal(pose, consumer, light, outfit.typeId, phase, speed, seated));
        poseStack.popPose();
    }
}
