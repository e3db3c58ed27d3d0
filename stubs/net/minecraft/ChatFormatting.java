// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft;

public enum ChatFormatting {
    RED, GOLD, GRAY, DARK_GRAY, YELLOW, LIGHT_PURPLE, BOLD, ITALIC
}
