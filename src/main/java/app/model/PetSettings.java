package app.model;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/** When the cosmetic layers draw, and whether their animations run. */
public final class PetSettings {

    public enum FilterKind { CROWN, PETS }

    public enum RenderContext { WORLD, MENU }

    private PetSettings() {
    }

    /**
     * kind is not consulted: every layer hides only for invisible avatars.
     */
    public static boolean isEnabled(AvatarRenderState state, FilterKind kind) {
        return !state.isInvisible;
    }

    /** An avatar is drawn in a menu while a screen is open, and in the world otherwise. */
    public static RenderContext getRenderContext(AvatarRenderState state) {
        return Minecraft.getInstance().screen != null ? RenderContext.MENU : RenderContext.WORLD;
    }

    /**
     * Animations always run in the world, and in menus unless pauseCosmeticsInMenus is on.
     */
    public static boolean isFrozen(RenderContext context) {
        return context == RenderContext.MENU && ConfigStore.get().pauseCosmeticsInMenus;
    }
}
