// Stand-in for the host: Fabric API, which no reachable registry serves. It keeps what it is asked.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public interface LivingEntityRenderLayerRegistrationCallback {
    Event<LivingEntityRenderLayerRegistrationCallback> EVENT = new Event<>(listeners -> (renderer, helper) ->
            listeners.forEach(l -> l.registerRenderers(renderer, helper)));

    void registerRenderers(LivingEntityRenderer<?, ?> entityRenderer, RegistrationHelper registrationHelper);

    interface RegistrationHelper {
        void register(RenderLayer<?, ?> layer);
    }
}
