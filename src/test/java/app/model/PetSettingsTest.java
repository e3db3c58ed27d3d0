/*
 * Checks when cosmetics freeze and whether an avatar is drawn at all, from the open screen, the
 * pause option and the avatar's visibility.
 */
package app.model;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PetSettingsTest {
    @TempDir
    Path gameDir;

    @Test
    void cosmeticsFreezeInAMenuOnlyWithPauseInMenusOnAndSkipInvisibleAvatars() {
        Minecraft mc = TestHost.start(gameDir);
        AvatarRenderState state = new AvatarRenderState();
        ConfigStore.get().pauseCosmeticsInMenus = true;

        // No screen is open, so the context is the world, and nothing freezes there.
        assertEquals(PetSettings.RenderContext.WORLD, PetSettings.getRenderContext(state));
        assertFalse(PetSettings.isFrozen(PetSettings.getRenderContext(state)));
        // Any open screen, here the options, makes the context a menu.
        mc.setScreen(new OptionsScreen(null));
        assertEquals(PetSettings.RenderContext.MENU, PetSettings.getRenderContext(state));
        assertTrue(PetSettings.isFrozen(PetSettings.getRenderContext(state)));
        // Still in a menu, but with the option off nothing freezes.
        ConfigStore.get().pauseCosmeticsInMenus = false;
        assertFalse(PetSettings.isFrozen(PetSettings.getRenderContext(state)));

        // A visible avatar has the crown enabled; once it is invisible, the pets are not.
        assertTrue(PetSettings.isEnabled(state, PetSettings.FilterKind.CROWN));
        state.isInvisible = true;
        assertFalse(PetSettings.isEnabled(state, PetSettings.FilterKind.PETS));
    }
}
