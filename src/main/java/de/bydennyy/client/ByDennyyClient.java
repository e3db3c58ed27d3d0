/*
 * Wires the mod's client into the game at start-up and keeps a little shared state for the rest of
 * the mod. It adds three cosmetic layers to each player avatar renderer and binds the options key.
 * It hooks the end of every client tick, joining a server and disconnecting. Each tick advances
 * texture animations, refreshes nearby player data, opens the privacy notice at most once per run
 * while it is unanswered, and opens the options screen once for each key press. isActiveOnServer
 * is true from join until disconnect, and the cosmetic layers and tests read and set it.
 */
package de.bydennyy.client;

import app.model.AuthSession;
import app.model.CapeLayer;
import app.model.ConfigStore;
import app.model.CosmeticLayer;
import app.model.CosmeticServerSync;
import app.model.OptionsScreen;
import app.model.PetLayer;
import app.model.PlayerSyncManager;
import app.model.PrivacyNoticeScreen;
import app.model.TextureCache;
import app.model.WalletHud;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The mod's client entry point, named in fabric.mod.json. */
public class ByDennyyClient implements ClientModInitializer {
    public static final Logger LOGGER = LoggerFactory.getLogger("cosmetics-client");
    /**
     * Static and public so the render layers and tests can read or set it without a client
     * instance.
     */
    public static boolean isActiveOnServer;

    /**
     * GLFW key code for O, the default key for the options binding.
     */
    private static final int KEY_O = 79;
    private static KeyMapping optionsKey;
    /**
     * Never reset, so within one client run the notice opens on one tick only, even if the player
     * closes it unanswered.
     */
    private static boolean privacyNoticeShown;

    @Override
    public void onInitializeClient() {
        WalletHud.registerHud();

        LivingEntityRenderLayerRegistrationCallback.EVENT.register((entityRenderer, registrationHelper) -> {
            // Only avatar renderers get the layers; other living-entity renderers are left as they
            // are.
            if (entityRenderer instanceof AvatarRenderer avatarRenderer) {
                registrationHelper.register(new CapeLayer(avatarRenderer));
                registrationHelper.register(new CosmeticLayer(avatarRenderer));
                registrationHelper.register(new PetLayer(avatarRenderer));
            }
        });

        // The returned mapping is kept because the tick handler polls it for presses.
        optionsKey = KeyBindingHelper.registerKeyBinding(new KeyMapping("key.cosmetics.options", KEY_O, "key.categories.cosmetics"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            TextureCache.tickAnimations();
            PlayerSyncManager.refreshNearbyPlayers(false);
            if (!ConfigStore.get().privacyNoticeAccepted && !privacyNoticeShown) {
                privacyNoticeShown = true;
                // The current screen is passed as the parent to return to, and true makes the
                // notice mandatory, so Esc does not close it.
                client.setScreen(new PrivacyNoticeScreen(client.screen, true));
            }
            // A loop rather than an if, so that every press queued since the last tick is
            // consumed; each one opens a new options screen over the current one.
            while (optionsKey.consumeClick()) {
                client.setScreen(new OptionsScreen(client.screen));
            }
        });

        ClientPlayConnectionEvents.JOIN.register(client -> {
            isActiveOnServer = true;
            // Sign-in runs asynchronously, and the wallet is loaded only if it reports success.
            AuthSession.signIn().thenAccept(signedIn -> {
                if (signedIn) CosmeticServerSync.loadWallet();
            });
        });

        ClientPlayConnectionEvents.DISCONNECT.register(client -> {
            isActiveOnServer = false;
            // The return value is the count of removed pack files, which is ignored here.
            if (ConfigStore.get().clearCacheOnDisconnect) {
                PlayerSyncManager.resetAndGetCount();
            }
        });
    }
}
