/*
 * Base for the options pages, which all edit the one shared ConfigStore. A subclass's init must
 * call initContent first, add its widgets to the returned column, then call initFooter, which adds
 * Done, centres the column and registers its widgets. Closing saves the settings and returns to
 * the parent.
 */
package app.model;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.layouts.LinearLayout;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/** An options page: its title, a centred column that the page fills, and a Done button that saves. */
public abstract class BaseConfigScreen extends Screen {
    protected final ConfigStore config = ConfigStore.get();
    protected final Screen parentScreen;
    private LinearLayout content;

    protected BaseConfigScreen(Component title, Screen parent) {
        super(title);
        this.parentScreen = parent;
    }

    protected LinearLayout initContent() {
        content = LinearLayout.vertical().spacing(4);
        content.addChild(new StringWidget(this.title, this.font));
        return content;
    }

    protected void initFooter() {
        content.addChild(Button.builder(Component.literal("Done"), button -> onClose()).width(280).build());
        // Centres by the measured column size: a 400-wide screen and a 280-wide column give x =
        // 60.
        content.setPosition((this.width - content.getWidth()) / 2, (this.height - content.getHeight()) / 2);
        content.visitWidgets(this::addRenderableWidget);
    }

    @Override
    public void onClose() {
        config.applyAndSave();
        if (minecraft != null) {
            minecraft.setScreen(parentScreen);
        }
    }
}
