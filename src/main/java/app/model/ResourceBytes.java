/*
 * Stores encrypted packs in two tiers, a memory map and files under the game folder, and decrypts
 * them on demand. store writes both and then trims the folder to the configured size. get tries
 * memory, then disk, loading a disk hit back into memory, and read decrypts the result with the
 * pack's key and IV from KeyCache. clear empties only memory, and purgeStored deletes only the
 * disk files.
 */
package app.model;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import de.bydennyy.client.ByDennyyClient;

import net.fabricmc.loader.api.FabricLoader;

/** The encrypted packs: kept in memory and in a pack cache folder under the game folder. */
public final class ResourceBytes {
    private static final String FOLDER_NAME = "cosmetics-cache";
    private static final Map<String, byte[]> memory = new ConcurrentHashMap<>();

    private ResourceBytes() {
    }

    public static Path folder() {
        return FabricLoader.getInstance().getGameDir().resolve(FOLDER_NAME);
    }

    private static Path file(String id) {
        // A name-based UUID of the id's UTF-8 bytes gives each id a fixed file name made of hex
        // digits and hyphens, whatever characters the id holds.
        return folder().resolve(UUID.nameUUIDFromBytes(id.getBytes(StandardCharsets.UTF_8)) + ".pack");
    }

    public static void store(String id, byte[] bytes) {
        // Memory is written first, so the pack stays available this session even if the disk write
        // fails.
        memory.put(id, bytes);
        try {
            Files.createDirectories(folder());
            Files.write(file(id), bytes);
            // The long multiplication keeps large limits from overflowing int: 256 MB gives
            // 268,435,456 bytes, while 4096 MB would exceed the int range.
            trimFolder(ConfigStore.get().maxCacheMb * 1024L * 1024L);
        } catch (IOException e) {
            ByDennyyClient.LOGGER.warn("Pack {} could not be cached on disk: {}", id, e.toString());
        }
    }

    public static byte[] get(String id) {
        byte[] bytes = memory.get(id);
        if (bytes != null) return bytes;
        Path file = file(id);
        try {
            if (!Files.isRegularFile(file)) return null;
            bytes = Files.readAllBytes(file);
            memory.put(id, bytes);
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /** The pack decrypted with its key, or null when the pack or its key is missing or it does not decrypt. */
    public static byte[] read(String id) {
        byte[] encrypted = get(id);
        byte[][] keyAndIv = KeyCache.get(id);
        if (encrypted == null || keyAndIv == null) return null;
        try {
            return AesGcmCrypto.decryptAesGcm(encrypted, keyAndIv[0], keyAndIv[1]);
        } catch (LoadException e) {
            return null;
        }
    }

    public static void clear() {
        memory.clear();
    }

    /** Deletes the cached pack files; returns how many there were. */
    public static int purgeStored() {
        int count = 0;
        for (Path file : storedFiles()) {
            try {
                Files.deleteIfExists(file);
                // Counts each listed file whose delete call did not throw, including one that was
                // already gone.
                count++;
            } catch (IOException e) {
                ByDennyyClient.LOGGER.warn("Cached pack {} could not be deleted: {}", file, e.toString());
            }
        }
        return count;
    }

    // Drops the oldest files while the folder holds more than the limit.
    private static void trimFolder(long maxBytes) throws IOException {
        List<Path> files = storedFiles();
        long total = 0;
        for (Path file : files) total += Files.size(file);
        for (Path file : files) {
            // Files go oldest first, so the pack just written is removed last; one larger than the
            // whole limit is still removed, leaving only the memory copy.
            if (total <= maxBytes) break;
            total -= Files.size(file);
            Files.delete(file);
        }
    }

    // Oldest first; none while the folder does not exist.
    private static List<Path> storedFiles() {
        try (Stream<Path> files = Files.list(folder())) {
            return files.filter(Files::isRegularFile)
                    .sorted(Comparator.comparingLong((Path file) -> file.toFile().lastModified()))
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (IOException e) {
            return new ArrayList<>();
        }
    }
}
