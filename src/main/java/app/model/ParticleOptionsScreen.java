/*
 * Builds a particle and rendering settings page: init adds toggles and a count selector between
 * initContent and initFooter, and each callback assigns its config field directly. Only switching
 * the aggressive option on also calls config.applyAndSave. A final text line reports the three
 * ModPresenceChecks results, read once when the page is built.
 */
package app.model;

import java.util.List;

import net.minecraft.client.gui.components.CycleButton;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.network.chat.Component;

/**
 * Particle sub-page containing:
 * - Limit particles toggle and maximum particle count selection
 * - Clouds toggle
 * - Cosmetics pause toggle
 * - Aggressive mode toggle and a status line from ModPresenceChecks
 */
public final class ParticleOptionsScreen extends BaseConfigScreen {
    /**
     * Unlike the cache page, this one requires an OptionsScreen as its parent.
     */
    public ParticleOptionsScreen(OptionsScreen parent) {
        super(Component.literal(KeyedStringDecoder.decodeLcg("", -574222436 + 1014884123)), parent);
    }

    @Override
    protected final void init() {
        LinearLayout col = initContent();

        col.addChild(CycleButton.onOffBuilder(config.limitParticles)
                .create(0, 0, 280, 20, Component.literal(StringDecoder.decodeShiftAdd("", -812879276 + 1293200256)),
                        (btn, v) -> config.limitParticles = v));

        // A stored count outside the six choices falls back to 256 and the field is set to it, so
        // e.g. 300 shows and stays as 256.
        List<Integer> options = List.of(64, 128, 256, 512, 1024, 2048);
        int current = config.maxParticles;
        if (!options.contains(current)) {
            current = 256;
            config.maxParticles = current;
        }
        col.addChild(CycleButton.builder((Integer v) -> Component.literal(String.valueOf(v)), current)
                .withValues(options)
                .create(0, 0, 280, 20, Component.literal(KeyedStringDecoder.decodeLcg("", -1974068137 + 700018844)),
                        (btn, v) -> config.maxParticles = v));

        col.addChild(CycleButton.onOffBuilder(config.disableClouds)
                .create(0, 0, 280, 20, Component.literal(StringDecoder2.decodeAdditive("", 874409160 + 842743961)),
                        (btn, v) -> config.disableClouds = v));

        col.addChild(CycleButton.onOffBuilder(config.pauseCosmeticsInMenus)
                .create(0, 0, 280, 20, Component.literal(StringDecoder2.decodeAdditive("", 1563300712 + 1594481729)),
                        (btn, v) -> config.pauseCosmeticsInMenus = v));

        col.addChild(CycleButton.onOffBuilder(config.aggressiveOpts)
                .create(0, 0, 280, 20, Component.literal(StringDecoder.decodeLcg("", -1611535963 + 1251241315)),
                        (btn, v) -> {
                            config.aggressiveOpts = v;
                            // Switching on applies and saves at once; switching off only clears
                            // the field.
                            if (v) {
                                config.applyAndSave();
                            }
                        }));

        // Joins a prefix, the three presence booleans and two separators into one line; the checks
        // run once per init, so the text changes only when the page is rebuilt.
        String modStatus = new StringBuilder(StringDecoder.decodeLcg("", 0x84fe0555 ^ 0x7f1f9e16))
                .append(ModPresenceChecks.isModAPresent())
                .append(KeyedStringDecoder.decodeLcgShift("", 0xb4db73da ^ 0xf02a27f1))
                .append(ModPresenceChecks.isModBPresent())
                .append(KeyedStringDecoder.decodeLcg("", 0x98d8133c ^ 0xd66785d3))
                .append(ModPresenceChecks.isModCPresent())
                .toString();
        col.addChild(new StringWidget(Component.literal(modStatus), this.font));

        initFooter();
    }

    /**
     * Builds the same count selector as init with its own label, applying the same 256 fallback to
     * config.
     */
    private CycleButton<Integer> createMaxParticlesButton() {
        List<Integer> options = List.of(64, 128, 256, 512, 1024, 2048);
        int current = config.maxParticles;
        if (!options.contains(current)) {
            current = 256;
            config.maxParticles = current;
        }
        return CycleButton.builder((Integer v) -> Component.literal(String.valueOf(v)), current)
                .withValues(options)
                .create(0, 0, 280, 20, Component.literal(StringDecoder.decodeShiftAdd("", 846157319 - 265770034)),
                        (btn, v) -> config.maxParticles = v);
    }
}
