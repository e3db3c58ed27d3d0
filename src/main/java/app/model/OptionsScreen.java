/*
 * Builds the options hub on BaseConfigScreen's column: three buttons open the Cache, Particles and
 * privacy notice pages, each with this screen as parent so that closing them comes back here.
 */
package app.model;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** The mod's options hub: it opens the Cache and Particles pages and the privacy notice. */
public final class OptionsScreen extends BaseConfigScreen {

    public OptionsScreen(Screen parent) {
        super(Component.literal("Cosmetics options"), parent);
    }

    @Override
    protected void init() {
        LinearLayout col = initContent();
        col.addChild(Button.builder(Component.literal("Cache"),
                btn -> minecraft.setScreen(new CacheOptionsScreen(this))).width(280).build());
        col.addChild(Button.builder(Component.literal("Particles"),
                btn -> minecraft.setScreen(new ParticleOptionsScreen(this))).width(280).build());
        col.addChild(Button.builder(Component.literal("Privacy notice"),
                btn -> minecraft.setScreen(new PrivacyNoticeScreen(this, false))).width(280).build());
        // Must come last: it adds Done, positions the column and registers its widgets, so
        // anything added afterwards would not show.
        initFooter();
    }
}
