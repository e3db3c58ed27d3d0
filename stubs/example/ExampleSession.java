// Stand-in for the host: the part that Fabric Loader and Minecraft play, in one short example session.
package example;

import app.model.AuthSession;
import app.model.ConfigStore;
import app.model.ResourceBytes;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import de.bydennyy.client.ByDennyyClient;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.client.Minecraft;
import net.minecraft.client.User;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.client.renderer.entity.state.AvatarRenderState;

/** Loads the mod as Fabric would, then plays a short session as Minecraft would, printing what the mod did. */
public final class ExampleSession {

    public static void main(String[] args) throws Exception {
        Path gameDir = Files.createTempDirectory("cosmetics-game");
        FabricLoader.getInstance().setGameDir(gameDir);
        JsonObject manifest;
        try (Reader reader = new InputStreamReader(ExampleSession.class.getResourceAsStream("/fabric.mod.json"), StandardCharsets.UTF_8)) {
            manifest = JsonParser.parseReader(reader).getAsJsonObject();
        }
        String modId = manifest.get("id").getAsString();
        FabricLoader.getInstance().addMod(new ModContainer(new ModMetadata(modId, manifest.get("name").getAsString(), "", List.of())));
        Minecraft mc = new Minecraft(new User("Alex", UUID.fromString("00000000-0000-4000-8000-000000000001"), "session-token"), 427, 240);

        String entryName = manifest.getAsJsonObject("entrypoints").getAsJsonArray("client").get(0).getAsString();
        step("Fabric loads mod '" + modId + "' in " + gameDir + " and starts its client entry point " + entryName);
        // Only the first client entry point is started, by plain reflection; Fabric Loader starts
        // every entry listed under client.
        ClientModInitializer entry = (ClientModInitializer) Class.forName(entryName).getDeclaredConstructor().newInstance();
        entry.onInitializeClient();
        say("HUD elements registered: " + HudElementRegistry.ELEMENTS.size());
        say("key mappings registered: " + KeyBindingHelper.REGISTERED);
        AvatarRenderer avatarRenderer = new AvatarRenderer();
        // Only this one player renderer gets the callback here; Fabric API fires it for each
        // living entity renderer the game creates.
        LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderers(avatarRenderer, avatarRenderer::addLayer);
        say("layers on the player renderer: " + avatarRenderer.getLayers().stream().map(layer -> layer.getClass().getSimpleName()).toList());

        step("First client tick");
        tick(mc);
        showScreen(mc);

        step("Click on the privacy notice's button");
        press(mc, 0);
        showScreen(mc);
        say("saved privacyNoticeAccepted: " + ConfigStore.get().privacyNoticeAccepted);

        step("Join a server: the local player and one other player are in the level");
        ClientLevel level = new ClientLevel();
        AbstractClientPlayer local = new AbstractClientPlayer(1, mc.getUser().getProfileId());
        level.addEntity(local);
        level.addEntity(new AbstractClientPlayer(2, UUID.fromString("00000000-0000-4000-8000-000000000002")));
        mc.level = level;
        mc.player = local;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(mc);
        say("isActiveOnServer: " + ByDennyyClient.isActiveOnServer);
        say("signed in to the cosmetics API: " + AuthSession.isAuthenticated()
                + (AuthSession.isAuthenticated() ? "" : " (the request stops at a hidden header name)"));

        step("Three client ticks");
        for (int i = 0; i < 3; i++) tick(mc);
        say("screen: " + screenName(mc));

        step("One HUD pass");
        GuiGraphicsExtractor hud = new GuiGraphicsExtractor();
        HudElementRegistry.ELEMENTS.values().forEach(element -> element.render(hud, 1.0f));
        say("drawn: " + (hud.drawn.isEmpty() ? "nothing (the wallet shows once signed in and loaded)" : hud.drawn));

        step("Render the local player through the registered layers");
        AvatarRenderState state = new AvatarRenderState();
        state.id = local.getId();
        SubmitNodeCollector collector = new SubmitNodeCollector();
        avatarRenderer.submit(state, new PoseStack(), collector, 0xF000F0);
        say("geometry submitted: " + collector.submissions.size() + (collector.submissions.isEmpty() ? " (no cosmetics are synced for this player)" : ""));

        step("Press the options key");
        KeyBindingHelper.REGISTERED.get(0).click();
        tick(mc);
        showScreen(mc);

        step("Open the Cache page and click its clear button");
        press(mc, 0);
        showScreen(mc);
        press(mc, 0);
        showScreen(mc);
        say("pack files left in " + ResourceBytes.folder() + ": " + countFiles(ResourceBytes.folder()));

        step("Done, then open the Particles page");
        press(mc, -1);
        press(mc, 1);
        showScreen(mc);

        step("Done on the Particles page and on the options page");
        press(mc, -1);
        say("screen: " + screenName(mc));
        press(mc, -1);
        say("screen: " + screenName(mc));

        step("Disconnect");
        ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(mc);
        mc.level = null;
        mc.player = null;
        say("isActiveOnServer: " + ByDennyyClient.isActiveOnServer);

        step("The saved config file " + ConfigStore.path());
        System.out.println(Files.readString(ConfigStore.path()));
    }

    private static void tick(Minecraft mc) {
        mc.runAllTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(mc);
    }

    /** Clicks the screen's n-th button (the last for -1). */
    private static void press(Minecraft mc, int n) {
        List<Button> buttons = mc.screen.children().stream().filter(Button.class::isInstance).map(Button.class::cast).toList();
        Button button = buttons.get(n < 0 ? buttons.size() + n : n);
        say("click on button '" + button.getMessage().getString() + "'");
        button.onPress();
    }

    private static void showScreen(Minecraft mc) {
        say("screen: " + screenName(mc));
        if (mc.screen == null) return;
        for (AbstractWidget widget : mc.screen.children()) {
            say("  " + widget.getClass().getSimpleName() + " '" + widget.getMessage().getString() + "' at " + widget.getX() + "," + widget.getY());
        }
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        mc.screen.extractRenderState(graphics, 0, 0, 1.0f);
        say("  drawn: " + graphics.drawn.size() + " items, first: " + graphics.drawn.get(0));
    }

    private static String screenName(Minecraft mc) {
        return mc.screen == null ? "none (the game)" : mc.screen.getClass().getSimpleName();
    }

    private static long countFiles(Path folder) throws Exception {
        if (!Files.isDirectory(folder)) return 0;
        try (var files = Files.list(folder)) {
            return files.count();
        }
    }

    private static void step(String text) {
        System.out.println("== " + text);
    }

    private static void say(String text) {
        System.out.println("   " + text);
    }
}
