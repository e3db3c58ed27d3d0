// Stand-in for the host: Fabric API, which no reachable registry serves. It keeps what it is asked.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> client -> listeners.forEach(l -> l.onPlayReady(client)));
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> client -> listeners.forEach(l -> l.onPlayDisconnect(client)));

    private ClientPlayConnectionEvents() {
    }

    public interface Join {
        void onPlayReady(Minecraft client);
    }

    public interface Disconnect {
        void onPlayDisconnect(Minecraft client);
    }
}
