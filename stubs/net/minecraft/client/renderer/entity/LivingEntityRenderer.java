// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.state.EntityRenderState;

public abstract class LivingEntityRenderer<S extends EntityRenderState, M> implements RenderLayerParent<S, M> {
    private final M model;
    private final List<RenderLayer<?, ?>> layers = new ArrayList<>();

    protected LivingEntityRenderer(M model) {
        this.model = model;
    }

    @Override
    public M getModel() {
        return model;
    }

    public boolean addLayer(RenderLayer<?, ?> layer) {
        return layers.add(layer);
    }

    public List<RenderLayer<?, ?>> getLayers() {
        return List.copyOf(layers);
    }

    /** Hands the entity's state to each layer, as one frame would. */
    @SuppressWarnings("unchecked")
    public void submit(S state, PoseStack poseStack, SubmitNodeCollector collector, int packedLight) {
        for (RenderLayer<?, ?> layer : layers) {
            ((RenderLayer<S, ?>) layer).submit(poseStack, collector, packedLight, state, 0f, 0f);
        }
    }
}
