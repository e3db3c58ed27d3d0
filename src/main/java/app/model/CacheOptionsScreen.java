/*
 * Builds a cache settings page on the shared config screen base: init lays out widgets between
 * initContent and initFooter, and each widget callback writes straight into a config field. The
 * status line is kept in a field so the button lambda can rewrite it with the count returned by
 * PlayerSyncManager.resetAndGetCount. Restoring defaults opens a fresh copy of the screen so every
 * widget is rebuilt from the new values.
 */
package app.model;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * Cache sub-page containing:
 * - Clear cache on disconnect toggle
 * - Maximum cache size selection (64/128/256/512)
 * - Status text and a button that shows the count from PlayerSyncManager.resetAndGetCount
 * - Reset to defaults button
 */
public final class CacheOptionsScreen extends BaseConfigScreen {
    /**
     * Held so the button callback can change its text after init has returned.
     */
    private StringWidget cacheUsageText;

    public CacheOptionsScreen(Screen parent) {
        super(Component.literal(KeyedStringDecoder.decodeXorShift("", -1176773856 - -456294655)), parent);
    }

    @Override
    protected final void init() {
        LinearLayout col = initContent();

        col.addChild(CycleButton.onOffBuilder(config.clearCacheOnDisconnect)
                .create(0, 0, 280, 20, Component.literal(StringDecoder2.decodeLcgShift("", -568879331 - 891943283)),
                        (btn, v) -> config.clearCacheOnDisconnect = v));

        // A stored size outside the four choices is replaced by 256 and written back to config, so
        // the cycle button always starts on a listed value; e.g. 300 becomes 256.
        List<Integer> options = List.of(64, 128, 256, 512);
        int current = config.maxCacheMb;
        if (!options.contains(current)) {
            current = 256;
            config.maxCacheMb = current;
        }
        col.addChild(CycleButton.builder((Integer v) -> Component.literal(v + StringDecoder.decodeXorShift("", 0x4efa0694 ^ 0x356895d1)), current)
                .withValues(options)
                .create(0, 0, 280, 20, Component.literal(KeyedStringDecoder.decodeLcgShift("", 0x8ec43019 ^ 0x9dea8313)),
                        (btn, v) -> config.maxCacheMb = v));

        cacheUsageText = col.addChild(new StringWidget(Component.literal(KeyedStringDecoder.decodeLcg("", 0xedc91dfe ^ 0x20f430a2)), this.font));
        col.addChild(Button.builder(Component.literal(StringDecoder2.decodeLcg("", 2134408004 - -706312884)), btn -> {
            // Each press replaces the status text with the latest returned count; nothing else
            // updates it.
            int cleared = PlayerSyncManager.resetAndGetCount();
            cacheUsageText.setMessage(Component.literal(StringDecoder2.decodeXorShift("", 0x6e0128f9 ^ 0xcf8ff30f) + cleared + StringDecoder.decodeXorShift("", 554855182 - -1994797366)));
        }).width(280).build());

        col.addChild(Button.builder(Component.literal(StringDecoder.decodeFastLcg("", -962851022 + 808386508)), btn -> {
            // A new screen is built instead of updating widgets so every control shows the
            // restored values, and the same parent is passed on.
            ConfigStore.restoreDefaults();
            // When minecraft is null, defaults are still restored but the page is not rebuilt.
            if (minecraft != null) {
                minecraft.setScreen(new CacheOptionsScreen(parentScreen));
            }
        }).width(280).build());

        initFooter();
    }

    /**
     * Builds the same size selector as init, with its own label and the same 256 fallback written
     * back to config.
     */
    private CycleButton<Integer> createMaxCacheButton() {
        List<Integer> options = List.of(64, 128, 256, 512);
        int current = config.maxCacheMb;
        if (!options.contains(current)) {
            current = 256;
            config.maxCacheMb = current;
        }
        return CycleButton.builder((Integer v) -> Component.literal(v + StringDecoder.decodeXorShift("", 0x4efa0694 ^ 0x356895d1)), current)
                .withValues(options)
                .create(0, 0, 280, 20, Component.literal(StringDecoder.decodeShiftAdd("", 0xfd34f9c7 ^ 0x59f43f00)),
                        (btn, v) -> config.maxCacheMb = v);
    }
}
