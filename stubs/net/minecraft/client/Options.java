// Stand-in for the host: Minecraft, which no reachable registry serves. It keeps what it is asked and renders nothing.
package net.minecraft.client;

public class Options {
    public boolean hideGui;
    public String languageCode = "en_us";
}
