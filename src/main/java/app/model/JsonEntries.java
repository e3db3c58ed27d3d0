/*
 * Builds the entries of a player's synced bundle. The userId argument becomes the id of a KeyValue
 * or Record and the key of a Preset, which PetLayer uses to look up the pet's texture in
 * TextureCache.
 */
package app.model;

import com.google.gson.Gson;

/** Makes the entries that a player's synced bundle holds. */
public final class JsonEntries {
    private static final Gson gson = new Gson();

    private JsonEntries() {
    }

    public static KeyValue createKeyValue(String userId, String packUrl) {
        return new KeyValue(userId, packUrl);
    }

    public static CapeProfile createTextEntry(String userId, String packUrl, String modelPackUrl) {
        return new CapeProfile(userId, packUrl, modelPackUrl);
    }

    public static Record createLinkEntry(String userId, String packUrl, String uiUrl) {
        return new Record(userId, packUrl, uiUrl);
    }

    public static Preset createProfileEntry(String userId, String packUrl, String jsonUrl, String variant, float scale,
                                            boolean enabled, String typeId, String action) {
        return new Preset(userId, packUrl, jsonUrl, variant, scale, enabled, typeId, action);
    }

    public static WidgetStyle createImageEntry(String userId, String packUrl, String configJson) {
        // A null or empty config gives a fresh WidgetStyle, and malformed JSON throws from Gson;
        // name and packUrl are set afterwards, so they override any values in the JSON.
        WidgetStyle style = configJson == null ? null : gson.fromJson(configJson, WidgetStyle.class);
        if (style == null) style = new WidgetStyle();
        style.name = userId;
        style.packUrl = packUrl;
        return style;
    }
}
