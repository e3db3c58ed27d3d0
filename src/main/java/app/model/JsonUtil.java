/*
 * Thin static helpers over Gson's JsonObject; only hasMember and its callers tolerate a null
 * object or missing key.
 */
package app.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class JsonUtil {

    private JsonUtil() {
    }

    public static boolean hasMember(JsonObject obj, String key) {
        return obj != null && obj.has(key);
    }

    private static JsonElement getElement(JsonObject obj, String key) {
        return obj.get(key);
    }

    public static String getString(JsonObject obj, String key) {
        // A missing key makes get return null, so this throws a NullPointerException; a JSON null
        // value throws UnsupportedOperationException.
        return obj.get(key).getAsString();
    }

    private static String getStringOr(JsonObject obj, String key, String defaultValue) {
        // Returns the default for a null object, a missing key or an explicit JSON null.
        if (!hasMember(obj, key) || obj.get(key).isJsonNull()) {
            return defaultValue;
        }
        return obj.get(key).getAsString();
    }


    public static int getInt(JsonObject obj, String key) {
        return obj.get(key).getAsInt();
    }

    public static float getFloat(JsonObject obj, String key) {
        return obj.get(key).getAsFloat();
    }

    public static boolean getBoolean(JsonObject obj, String key) {
        return obj.get(key).getAsBoolean();
    }

    private static JsonObject getObject(JsonObject obj, String key) {
        // Throws ClassCastException when the value exists but is not an object, and returns null
        // when the key is missing.
        return obj.getAsJsonObject(key);
    }

    private static JsonArray getArray(JsonObject obj, String key) {
        return obj.getAsJsonArray(key);
    }

    private static boolean isArray(JsonObject obj, String key) {
        return hasMember(obj, key) && obj.get(key).isJsonArray();
    }

    private static boolean isMissingOrNull(JsonObject obj, String key) {
        return !hasMember(obj, key) || obj.get(key).isJsonNull();
    }

    private static void addString(JsonObject obj, String key, String value) {
        // A null value is stored as a JSON null member rather than being skipped.
        obj.addProperty(key, value);
    }

    public static void addBoolean(JsonObject obj, String key, boolean value) {
        obj.addProperty(key, value);
    }
}
