/*
 * Shows a notice panel over a darkened screen, with a single button that records in ConfigStore
 * that the notice was accepted and then returns to the parent screen. init wraps the notice
 * paragraphs and sizes the panel from the line count. It then places the button at the panel's
 * bottom edge, and the render step reads the same wrapped lines and panel height. In mandatory
 * mode Escape is refused, and any other close still goes through acceptance.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public final class PrivacyNoticeScreen extends Screen {
    /**
     * Panel width in pixels. Text wraps at 352, which leaves the 14-pixel left inset used in
     * rendering plus 14 on the right (14 + 352 + 14 = 380).
     */
    private static final int MAX_WIDTH = 380;

    private final Screen parentScreen;
    /**
     * When true, the notice cannot be dismissed without being marked as accepted.
     */
    private final boolean mandatory;
    private List<FormattedCharSequence> wrappedLines = List.of();
    /**
     * Starting value only; init replaces it before the button is placed or the panel is drawn.
     */
    private int panelHeight = 260;

    private static final String[] noticeLines = {
            StringKeys.decode("", 500082638 - 1072669499),
            StringKeys.decodeText("", -1309814341 + 1353485768),
            StringKeys.decodeText("", -1743337227 - 1246494611),
            StringPool.decode("", 153409762 + 50383364),
            StringTable.decode("", -1525618863 + 2137650209),
            StringKeys.decodeLine("", 1319667873 - 2990764),
            StringPool.decodeLine("", 1491012469 - -1088807603),
    };

    public PrivacyNoticeScreen(Screen parentScreen, boolean mandatory) {
        super(Component.literal(StringKeys.decodeText("", -1342905537 - 1710819552)));
        this.parentScreen = parentScreen;
        this.mandatory = mandatory;
    }

    private PrivacyNoticeScreen(Screen parentScreen) {
        this(parentScreen, false);
    }

    @Override
    protected void init() {
        // init can run again when the window is resized, so old widgets are removed first to avoid
        // a duplicate button.
        clearWidgets();
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : noticeLines) {
            lines.addAll(this.font.split(Component.literal(paragraph), 352));
            // An empty line follows each paragraph as a gap; the one after the last paragraph is
            // removed just below.
            lines.add(FormattedCharSequence.EMPTY);
        }
        if (!lines.isEmpty() && lines.get(lines.size() - 1).equals(FormattedCharSequence.EMPTY)) {
            lines.remove(lines.size() - 1);
        }
        this.wrappedLines = lines;
        // Each line takes lineHeight + 1 pixels, plus 28 above the text and 44 for the button
        // area, with a floor of 200 and a cap of the screen height minus 24. With 30 lines and
        // lineHeight 9: 300 + 72 = 372, and on a 300-pixel-high screen this is capped to 276.
        this.panelHeight = Math.min(this.height - 24, Math.max(200, this.wrappedLines.size() * (this.font.lineHeight + 1) + 28 + 44));

        int centerX = this.width / 2;
        // The panel's bottom edge; the 20-pixel button sits 28 above it, leaving 8 pixels below.
        int buttonY = this.height / 2 + this.panelHeight / 2;
        addRenderableWidget(Button.builder(Component.literal(mandatory ? StringPool.decode("", -1372700252 + 718179181) : StringPool.decodeLabel("", -930094718 - 269007508)), button -> acceptAndContinue())
                .bounds(centerX - 120, buttonY - 28, 240, 20)
                .build());
    }

    /**
     * Builds the same wrapped line list as init but returns it without storing it.
     */
    private List<FormattedCharSequence> wrapNoticeText() {
        List<FormattedCharSequence> lines = new ArrayList<>();
        for (String paragraph : noticeLines) {
            lines.addAll(this.font.split(Component.literal(paragraph), 352));
            lines.add(FormattedCharSequence.EMPTY);
        }
        if (!lines.isEmpty() && lines.get(lines.size() - 1).equals(FormattedCharSequence.EMPTY)) {
            lines.remove(lines.size() - 1);
        }
        return lines;
    }

    /**
     * Saves the accepted flag before leaving. The null check skips only the screen change, not the
     * save.
     */
    private void acceptAndContinue() {
        ConfigStore config = ConfigStore.get();
        config.privacyNoticeAccepted = true;
        config.applyAndSave();
        if (this.minecraft != null) {
            this.minecraft.setScreen(parentScreen);
        }
    }

    @Override
    public void onClose() {
        // In mandatory mode, closing counts as acceptance, so the flag is always saved before the
        // parent returns.
        if (mandatory) {
            acceptAndContinue();
        } else if (this.minecraft != null) {
            this.minecraft.setScreen(parentScreen);
        }
    }

    @Override
    public boolean shouldCloseOnEsc() {
        return !mandatory;
    }

    @Override
    public void extractRenderState(final GuiGraphicsExtractor graphicsExtractor, final int mouseX, final int mouseY, final float partialTick) {
        graphicsExtractor.fill(0, 0, this.width, this.height, -1342177280);
        int centerX = this.width / 2;
        int centerY = this.height / 2;
        int panelLeft = centerX - MAX_WIDTH / 2;
        int panelTop = centerY - this.panelHeight / 2;
        int panelRight = centerX + MAX_WIDTH / 2;
        int panelBottom = centerY + this.panelHeight / 2;
        graphicsExtractor.fill(panelLeft, panelTop, panelRight, panelBottom, 0xF0121218);
        MenuRenderer.drawFrame(graphicsExtractor, panelLeft, panelTop, panelRight, panelBottom, MenuRenderer.withAlpha(0xA855F7, 200));

        String header = StringTable.decodeText("", 0xb642b6fa ^ 0xbb16249b);
        graphicsExtractor.text(this.font, header, centerX - this.font.width(header) / 2, panelTop + 10, -1452545);

        int y = panelTop + 28;
        // Text stops 40 pixels above the panel bottom so it stays clear of the button; extra lines
        // are dropped rather than scrolled.
        int maxY = panelBottom - 40;
        for (FormattedCharSequence line : this.wrappedLines) {
            if (y > maxY) break;
            graphicsExtractor.text(this.font, line, panelLeft + 14, y, 0xFFD4D4D8);
            y += this.font.lineHeight + 1;
        }

        // Called last so the widgets added in init are drawn on top of the panel.
        super.extractRenderState(graphicsExtractor, mouseX, mouseY, partialTick);
    }
}
