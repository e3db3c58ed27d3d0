/*
 * Sends GET and POST requests to paths under the base URL from ApiEndpoints and turns every
 * outcome into an ApiResponse future. getResponse and postResponse first check isAvailable and
 * attach the session token; postRaw does neither. All three build a request with a 15-second
 * timeout and pass it to sendRequest. sendRequest sorts the result into four cases: a non-2xx
 * status, an empty body, parsed JSON, or a failure. The get/post JSON variants then keep only the
 * body, so a null body can mean any kind of failure.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import de.bydennyy.client.ByDennyyClient;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.util.concurrent.CompletableFuture;

import net.minecraft.client.Minecraft;

public final class ApiClient {

    /**
     * A single client is shared by every call. Its 10-second limit covers only connecting; the
     * 15-second timeout set on each request covers the whole exchange.
     */
    private static final HttpClient httpClient = HttpClient.newBuilder()
            .version(HttpClient.Version.HTTP_2)
            .connectTimeout(Duration.ofSeconds(10))
            .build();

    private static final Gson gson = new Gson();

    private static String getBaseUrl() {
        return ApiEndpoints.getBaseUrl();
    }

    /**
     * With no player (no world loaded) requests are always allowed; once a player exists, they go
     * out only while ByDennyyClient.isActiveOnServer is true.
     */
    private static boolean isAvailable() {
        if (Minecraft.getInstance().player != null) {
            if (!ByDennyyClient.isActiveOnServer) return false;
        }
        return true;
    }

    private static void addAuthHeader(HttpRequest.Builder requestBuilder) {
        String token = AuthSession.getToken();
        // A null or blank token leaves the request without this header rather than sending an
        // empty credential; the header value is a fixed string followed by the token.
        if (token != null && !token.isBlank()) {
            requestBuilder.header(StringDecoder2.decode("", -284399113 - 1556576699), KeyedStringDecoder.decode("", 33180030 - 1209064316) + token);
        }
    }

    public static CompletableFuture<JsonElement> getJson(String path) {
        // The body is null after a non-2xx status, an empty 2xx body, a parse failure or a
        // transport error alike; callers that must tell these apart need getResponse.
        return getResponse(path).thenApply(ApiResponse::getBody);
    }

    public static CompletableFuture<ApiResponse> getResponse(String path) {
        if (!isAvailable()) {
            // Not being available looks like a network error: status 0 with no body, reported
            // through an already-completed future, so no request is made.
            return CompletableFuture.completedFuture(new ApiResponse(0, null, StringDecoder2.decode("", 1211592154 + 1593749244)));
        }

        HttpRequest.Builder requestBuilder = HttpRequest.newBuilder()
                .uri(URI.create(ApiEndpoints.getBaseUrl() + path))
                .GET()
                .header(KeyedStringDecoder.decodeText("", 0xcb9a7aae ^ 0xcd410d4d), KeyedStringDecoder.decode("", -701235081 - -761340670))
                .timeout(Duration.ofSeconds(15));

        addAuthHeader(requestBuilder);

        return sendRequest(requestBuilder.build(), path);
    }

    public static CompletableFuture<JsonElement> postJson(String path, Object body) {
        return postResponse(path, body).thenApply(ApiResponse::getBody);
    }

    public static CompletableFuture<ApiResponse> postResponse(String path, Object body) {
        if (!isAvailable()) {
            return CompletableFuture.completedFuture(new ApiResponse(0, null, KeyedStringDecoder.decodeText("", 0xbf1380c4 ^ 0xe777a974)));
        }

        HttpRequest.Builder requestBuilder = HttpRequest.newBuilder()
                .uri(URI.create(ApiEndpoints.getBaseUrl() + path))
                .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(body)))
                .header(StringDecoder2.decodeText("", 0x93a7790f ^ 0x35704378), StringDecoder2.decode("", 0xed88a87c ^ 0xd6a472b7))
                .header(KeyedStringDecoder.decodeValue("", 0xef4b3196 ^ 0xc2afd029), KeyedStringDecoder.decodeValue("", -138385796 - 1776087878))
                .timeout(Duration.ofSeconds(15));

        addAuthHeader(requestBuilder);

        return sendRequest(requestBuilder.build(), path);
    }

    public static CompletableFuture<ApiResponse> postRaw(String path, Object body) {
        // Unlike postResponse, this skips the availability check and never adds the auth header,
        // so it also works while the server flag is false.
        HttpRequest request = HttpRequest.newBuilder()
                .uri(URI.create(ApiEndpoints.getBaseUrl() + path))
                .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(body)))
                .header(KeyedStringDecoder.decodeValue("", 0xe1fe3d77 ^ 0x97a593a2), KeyedStringDecoder.decode("", -230917196 - 1926534659))
                .header(StringDecoder.decode("", 1691176060 + 1577947360), StringDecoder.decode("", 605249163 - 969812621))
                .timeout(Duration.ofSeconds(15))
                .build();

        return sendRequest(request, path);
    }

    private static CompletableFuture<JsonObject> getJsonObject(String path) {
        // The result is null unless the response body is a JSON object; arrays and primitives are
        // dropped as well.
        return getJson(path).thenApply(json -> (json != null && json.isJsonObject()) ? json.getAsJsonObject() : null);
    }

    private static CompletableFuture<JsonElement> sendJson(HttpRequest request, String endpoint) {
        return sendRequest(request, endpoint).thenApply(ApiResponse::getBody);
    }

    private static CompletableFuture<ApiResponse> sendRequest(HttpRequest request, String endpoint) {
        return httpClient.sendAsync(request, HttpResponse.BodyHandlers.ofString())
                .thenApply(response -> {
                    int statusCode = response.statusCode();
                    // On a non-2xx status the raw text is kept as the error message and the body
                    // stays null, so server error text is still reachable.
                    if (statusCode < 200 || statusCode >= 300) {
                        return new ApiResponse(statusCode, null, response.body());
                    }

                    String body = response.body();
                    // A 2xx reply with no content, such as 204, counts as success with a null body
                    // and no error.
                    if (body == null || body.isBlank()) {
                        return new ApiResponse(statusCode, null, null);
                    }

                    try {
                        // Malformed JSON is caught here, so the status stays 2xx: isSuccess still
                        // reports true while the body is null and the error message is set.
                        return new ApiResponse(statusCode, gson.fromJson(body, JsonElement.class), null);
                    } catch (Exception exception) {
                        return new ApiResponse(statusCode, null, exception.getMessage());
                    }
                })
                .exceptionally(exception -> {
                    // Connection failures and timeouts land here with status 0; the message may be
                    // null.
                    return new ApiResponse(0, null, exception.getMessage());
                });
    }

    /**
     * Bundles the status, the parsed body and an error message; at most one of body and
     * errorMessage is set by sendRequest.
     */
    public record ApiResponse(int statusCode, JsonElement body, String errorMessage) {

        public boolean isSuccess() {
            return statusCode >= 200 && statusCode < 300;
        }

        private boolean isNetworkError() {
            // Status 0 is produced both when isAvailable fails and when the transport fails, so
            // the two cannot be told apart.
            return statusCode == 0;
        }

        private boolean isServerError() {
            // Any status of 500 or more counts, including values above 599.
            return statusCode >= 500;
        }

        private int getStatusCode() {
            return statusCode;
        }

        public JsonElement getBody() {
            return body;
        }

        private String getErrorMessage() {
            return errorMessage;
        }
    }
}
