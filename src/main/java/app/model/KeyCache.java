package app.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The AES key and IV of each pack, by pack id. */
public final class KeyCache {
    private static final Map<String, byte[][]> keys = new ConcurrentHashMap<>();

    private KeyCache() {
    }

    /**
     * The arrays are stored as given, not copied; another put for the same id replaces the pair.
     */
    public static void put(String id, byte[] key, byte[] iv) {
        keys.put(id, new byte[][]{key, iv});
    }

    /** The key and IV of the pack, in that order, or null. */
    public static byte[][] get(String id) {
        return keys.get(id);
    }

    public static void clear() {
        keys.clear();
    }
}
