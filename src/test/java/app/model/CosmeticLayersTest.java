/*
 * Renders an avatar through the cape and cosmetic layers into a collecting sink and counts what
 * they submit. Nothing should be submitted without synced data, nor when the mod is inactive.
 */
package app.model;

import static app.model.TestHost.LOCAL;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.PoseStack;

import de.bydennyy.client.ByDennyyClient;

import java.nio.file.Path;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CosmeticLayersTest {
    @TempDir
    Path gameDir;

    @Test
    void theCrownAndOrbitLayersSubmitNothingWithoutASyncedProfileOrWhenInactive() {
        TestHost.start(gameDir);
        AvatarRenderer renderer = new AvatarRenderer();
        renderer.addLayer(new CapeLayer(renderer));
        renderer.addLayer(new CosmeticLayer(renderer));
        AvatarRenderState state = new AvatarRenderState();
        // Id 1 is the local player that TestHost.start puts into the level.
        state.id = 1;

        ByDennyyClient.isActiveOnServer = true;
        // Active on the server but with no data, so the layers still submit nothing.
        assertEquals(0, submitted(renderer, state), "no profile is synced");

        // The local player now has synced data, so only the inactive flag can explain a count of
        // zero.
        PlayerSyncManager.putSkin(LOCAL, JsonEntries.createTextEntry(LOCAL.toString(), "pack", null));
        PlayerSyncManager.putBadges(LOCAL, JsonEntries.createImageEntry(LOCAL.toString(), "pack", null));
        ByDennyyClient.isActiveOnServer = false;
        assertEquals(0, submitted(renderer, state), "the mod is not active on this server");
    }

    /**
     * Returns the number of submissions one render makes; the last argument is the packed light
     * value.
     */
    private static int submitted(AvatarRenderer renderer, AvatarRenderState state) {
        SubmitNodeCollector collector = new SubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, 0xF000F0);
        return collector.submissions.size();
    }
}
