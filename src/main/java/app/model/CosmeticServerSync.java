/*
 * Fetches the wallet from /wallet through ApiClient and keeps its coins in serverValueA and its
 * credits in serverValueB, which are volatile so other threads see them. dataLoaded turns true
 * only after both are written. A missing or non-object body, a failed request or a request that
 * cannot be built completes with false and leaves the earlier values in place.
 */
package app.model;

import com.google.gson.JsonObject;

import de.bydennyy.client.ByDennyyClient;

import java.util.concurrent.CompletableFuture;

/** The player's wallet on the cosmetics server: its two balances. */
public final class CosmeticServerSync {
    public static volatile boolean dataLoaded;
    public static volatile int serverValueA;
    public static volatile int serverValueB;

    private CosmeticServerSync() {
    }

    public static CompletableFuture<Boolean> loadWallet() {
        try {
            return ApiClient.getJson("/wallet").thenApply(body -> {
                if (body == null || !body.isJsonObject()) return false;
                JsonObject wallet = body.getAsJsonObject();
                serverValueA = JsonUtil.getInt(wallet, "coins");
                serverValueB = JsonUtil.getInt(wallet, "credits");
                dataLoaded = true;
                return true;
            }).exceptionally(error -> false);
        } catch (RuntimeException e) {
            ByDennyyClient.LOGGER.warn("Wallet request could not be built: {}", e.toString());
            return CompletableFuture.completedFuture(false);
        }
    }
}
