/*
 * Holds the bearer token for the cosmetics API in one static, volatile field that any thread may
 * read. signIn clears it, posts the player's uuid and username to /auth/session through ApiClient,
 * stores the returned token on success and completes with isAuthenticated(). Every failure
 * completes with false rather than exceptionally.
 */
package app.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.bydennyy.client.ByDennyyClient;

import java.util.concurrent.CompletableFuture;

public final class AuthSession {
    private static volatile String token;

    private AuthSession() {
    }

    public static String getToken() {
        return token;
    }

    public static boolean isAuthenticated() {
        return token != null && !token.isBlank();
    }

    /** Signs in to the cosmetics API as the player; completes with whether it worked. */
    public static CompletableFuture<Boolean> signIn() {
        // Cleared before sending, so a failed or refused attempt leaves the session
        // unauthenticated instead of keeping an older token.
        token = null;
        JsonObject body = new JsonObject();
        body.addProperty("uuid", SessionInfo.getUuidString());
        body.addProperty("username", SessionInfo.getUsername());
        try {
            return ApiClient.postRaw("/auth/session", body).thenApply(response -> {
                JsonElement answer = response.getBody();
                if (response.isSuccess() && answer != null && answer.isJsonObject()
                        && JsonUtil.hasMember(answer.getAsJsonObject(), "token")) {
                    token = JsonUtil.getString(answer.getAsJsonObject(), "token");
                }
                return isAuthenticated();
            }).exceptionally(error -> false);
        } catch (RuntimeException e) {
            ByDennyyClient.LOGGER.warn("Sign-in request could not be built: {}", e.toString());
            return CompletableFuture.completedFuture(false);
        }
    }
}
