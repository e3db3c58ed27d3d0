/*
 * Maps a pack id to its parsed model. get decrypts the pack through ResourceBytes.read, checks and
 * parses the JSON with BlockModelParser, and keeps the result, so each pack parses once. Failures
 * are cached as empty as well, so a pack whose bytes or key were missing, or whose JSON was
 * invalid, stays null until invalidate or clear removes its entry.
 */
package app.model;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/** The parsed model of each pack, parsed once until the pack is invalidated. */
public final class CosmeticCache {
    private static final Map<String, Optional<BlockModelData>> models = new ConcurrentHashMap<>();

    private CosmeticCache() {
    }

    public static BlockModelData get(String id) {
        return models.computeIfAbsent(id, CosmeticCache::parse).orElse(null);
    }

    private static Optional<BlockModelData> parse(String id) {
        byte[] bytes = ResourceBytes.read(id);
        if (bytes == null) return Optional.empty();
        try {
            String json = new String(bytes, StandardCharsets.UTF_8);
            JsonObject object = JsonParser.parseString(json).getAsJsonObject();
            return BlockModelParser.isValidModelJson(object) ? Optional.of(BlockModelParser.parseModel(json)) : Optional.empty();
        } catch (RuntimeException e) {
            return Optional.empty();
        }
    }

    public static void invalidate(String id) {
        models.remove(id);
    }

    public static void clear() {
        models.clear();
    }
}
