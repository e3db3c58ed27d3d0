// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client.gui.layouts;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.gui.components.AbstractWidget;

/** A column of widgets, each centred, one below the other. */
public class LinearLayout {
    private final List<AbstractWidget> children = new ArrayList<>();
    private int spacing;
    private int x;
    private int y;

    public static LinearLayout vertical() {
        return new LinearLayout();
    }

    public LinearLayout spacing(int spacing) {
        this.spacing = spacing;
        return this;
    }

    public <T extends AbstractWidget> T addChild(T child) {
        children.add(child);
        return child;
    }

    public int getWidth() {
        return children.stream().mapToInt(AbstractWidget::getWidth).max().orElse(0);
    }

    public int getHeight() {
        int height = children.stream().mapToInt(AbstractWidget::getHeight).sum();
        return height + Math.max(0, children.size() - 1) * spacing;
    }

    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
        arrangeElements();
    }

    public void arrangeElements() {
        int width = getWidth();
        int top = y;
        for (AbstractWidget child : children) {
            // Centres each child; Minecraft's LinearLayout aligns children to the left edge unless
            // its cell settings ask otherwise.
            child.setPosition(x + (width - child.getWidth()) / 2, top);
            top += child.getHeight() + spacing;
        }
    }

    public void visitWidgets(Consumer<AbstractWidget> visitor) {
        children.forEach(visitor);
    }
}
