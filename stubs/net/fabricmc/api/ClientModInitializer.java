// Stand-in for the host: Fabric Loader, which no reachable registry serves. It answers from what the host gives it.
package net.fabricmc.api;

public interface ClientModInitializer {
    void onInitializeClient();
}
