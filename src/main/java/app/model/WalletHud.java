/*
 * Registers a HUD element that draws a one-line box holding two values from CosmeticServerSync in
 * a chosen screen corner. Each frame it checks ConfigStore toggles, whether F1 or the chat screen
 * should hide it, server activity, authentication, loaded data and a present player, and skips
 * drawing if any check fails. renderWallet repeats the same checks and layout for a
 * GuiGraphicsExtractor passed in directly.
 */
package app.model;

import de.bydennyy.client.ByDennyyClient;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.ChatScreen;
import net.minecraft.resources.Identifier;

public class WalletHud {

    /**
     * Call once during client setup; addLast appends the element after those already registered.
     */
    public static void registerHud() {
        HudElementRegistry.addLast(
                Identifier.fromNamespaceAndPath(StringDecoder.decodeLcg("", 0xdcb4a8 ^ 0xd612ca3c), KeyedStringDecoder.decodeLcg("", -577466659 - 1854076657)),
                (graphics, tickCounter) -> {
                    ConfigStore cfg = ConfigStore.get();
                    if (!cfg.showWalletHud) return;
                    Minecraft client = Minecraft.getInstance();
                    // options may be null, so that check comes before reading hideGui.
                    if (cfg.hideWalletHudInF1 && client.options != null && client.options.hideGui) return;
                    if (cfg.hideWalletHudInChat && client.screen instanceof ChatScreen) return;
                    // Both server activity and authentication are required before any text is
                    // built.
                    if (!ByDennyyClient.isActiveOnServer || !AuthSession.isAuthenticated()) return;
                    if (!CosmeticServerSync.dataLoaded || client.player == null) return;

                    // Compact mode uses different text around the same two values as well as
                    // smaller padding and margin.
                    String walletText = cfg.compactWalletHud
                            ? StringDecoder.decodeShiftAdd("", 0x37872413 ^ 0x5a49ea1e) + CosmeticServerSync.serverValueA + StringDecoder2.decodeAdditive("", 0x546b6eed ^ 0x8e23dd70) + CosmeticServerSync.serverValueB
                            : StringDecoder.decodeXorShift("", 0xbbe94503 ^ 0x5b017cda) + CosmeticServerSync.serverValueA + StringDecoder.decodeXorShift("", 0x3267f47 ^ 0x8b785095) + CosmeticServerSync.serverValueB;

                    int textWidth = client.font.width(walletText);
                    int screenWidth = client.getWindow().getGuiScaledWidth();
                    int screenHeight = client.getWindow().getGuiScaledHeight();
                    // Padding widens the background past the text; the margin is the gap from the
                    // chosen screen edge.
                    int hudPadX = cfg.compactWalletHud ? 4 : 6;
                    int hudPadY = 4;
                    int hudMargin = cfg.compactWalletHud ? 8 : 14;
                    int x;
                    int y;
                    // A missing corner setting falls back to the top right.
                    ConfigStore.Corner c = cfg.walletHudCorner != null ? cfg.walletHudCorner : ConfigStore.Corner.TOP_RIGHT;
                    switch (c) {
                        case TOP_LEFT -> { x = hudMargin; y = 8; }
                        // Bottom corners place the text 21 units above the bottom edge, which is 9
                        // for the text row plus 12 spare.
                        case BOTTOM_LEFT -> { x = hudMargin; y = screenHeight - 9 - 12; }
                        // Right corners subtract the text width, so with width 480, text 60 and
                        // margin 14, x is 406 and the box runs from 400 to 472.
                        case BOTTOM_RIGHT -> { x = screenWidth - textWidth - hudMargin; y = screenHeight - 9 - 12; }
                        case TOP_RIGHT -> { x = screenWidth - textWidth - hudMargin; y = 8; }
                        default -> { x = screenWidth - textWidth - hudMargin; y = 8; }
                    }
                    // The 9-unit text row plus vertical padding sets the box height; alpha 0xB0
                    // makes it partly see-through.
                    graphics.fill(x - hudPadX, y - hudPadY, x + textWidth + hudPadX, y + 9 + hudPadY, 0xB0101018);
                    if (!cfg.compactWalletHud) {
                        // Non-compact mode adds a one-unit accent line along the top edge of the
                        // box.
                        graphics.fill(x - hudPadX, y - hudPadY, x + textWidth + hudPadX, y - hudPadY + 1, 0x88D946EF);
                    }
                    graphics.text(client.font, walletText, x, y, 0xFFFFFFFF);
                }
        );
    }

    /**
     * Uses the same conditions, offsets and colours as the registered element, but builds its text
     * with different decoder calls.
     */
    private static void renderWallet(GuiGraphicsExtractor context) {
        ConfigStore cfg = ConfigStore.get();
        if (!cfg.showWalletHud) return;
        Minecraft client = Minecraft.getInstance();
        if (cfg.hideWalletHudInF1 && client.options != null && client.options.hideGui) return;
        if (cfg.hideWalletHudInChat && client.screen instanceof ChatScreen) return;
        if (!ByDennyyClient.isActiveOnServer || !AuthSession.isAuthenticated()) return;
        if (!CosmeticServerSync.dataLoaded || client.player == null) return;

        String walletText = cfg.compactWalletHud
                ? StringDecoder.decodeFastLcg("", 536943997 - 93635356) + CosmeticServerSync.serverValueA + KeyedStringDecoder.decodeAdditive("", 2054623692 - -689685594) + CosmeticServerSync.serverValueB
                : StringDecoder.decodeXorShift("", -187802509 - 1415615443) + CosmeticServerSync.serverValueA + StringDecoder2.decodeLcg("", 1029052587 + 1963256671) + CosmeticServerSync.serverValueB;

        int textWidth  = client.font.width(walletText);
        int screenWidth  = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();
        int hudPadX= cfg.compactWalletHud ? 4 : 6;
        int hudPadY = 4;
        int hudMargin = cfg.compactWalletHud ? 8 : 14;

        int x;
        int y;

        ConfigStore.Corner corner =
                cfg.walletHudCorner != null
                        ? cfg.walletHudCorner
                        : ConfigStore.Corner.TOP_RIGHT;

        switch (corner) {
            case TOP_LEFT -> { x = hudMargin; y = 8; }
            // Same bottom offset of 21 units as in the registered element.
            case BOTTOM_LEFT -> { x = hudMargin; y = screenHeight - 9 - 12; }
            case BOTTOM_RIGHT -> { x = screenWidth - textWidth - hudMargin; y = screenHeight - 9 - 12; }
            case TOP_RIGHT -> { x = screenWidth - textWidth - hudMargin; y = 8; }
            default -> { x = screenWidth - textWidth - hudMargin; y = 8; }
        }

        // The box spans the text plus padding on both axes, and the accent line follows only
        // outside compact mode.
        context.fill(x - hudPadX, y - hudPadY, x + textWidth + hudPadX, y + 9 + hudPadY, 0xB0101018);
        if (!cfg.compactWalletHud) {
            context.fill(x - hudPadX, y - hudPadY, x + textWidth + hudPadX, y - hudPadY + 1, 0x88D946EF);
        }
        context.text(client.font, walletText, x, y, 0xFFFFFFFF);
    }

}
