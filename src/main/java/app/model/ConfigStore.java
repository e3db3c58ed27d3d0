/*
 * Keeps the mod's settings in a single lazily loaded instance that screens edit through its public
 * fields and write back with applyAndSave. get loads the JSON file once; a missing, empty or
 * unreadable file yields the defaults. Because Gson builds the object through the no-argument
 * constructor, keys absent from the file keep their default values. Only instance fields are
 * written, so the static Gson, the file name and the instance are not saved.
 */
package app.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import de.bydennyy.client.ByDennyyClient;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/** The mod's settings, kept as JSON in Fabric's config folder. */
public final class ConfigStore {
    private static final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "cosmetics-client.json";
    private static ConfigStore instance;

    public enum Corner { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    public boolean privacyNoticeAccepted;
    public boolean showWalletHud;
    public boolean hideWalletHudInF1;
    public boolean hideWalletHudInChat;
    public boolean compactWalletHud;
    public Corner walletHudCorner;
    public boolean clearCacheOnDisconnect;
    public int maxCacheMb;
    public boolean limitParticles;
    public int maxParticles;
    public boolean disableClouds;
    public boolean pauseCosmeticsInMenus;
    public boolean aggressiveOpts;

    private ConfigStore() {
        setDefaults();
    }

    /**
     * Synchronized so that concurrent first calls load the file only once and share one instance.
     */
    public static synchronized ConfigStore get() {
        if (instance == null) {
            instance = load();
        }
        return instance;
    }

    public static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME);
    }

    private static ConfigStore load() {
        Path file = path();
        if (Files.exists(file)) {
            try {
                // Gson returns null for an empty file, which falls through to the defaults below.
                ConfigStore loaded = gson.fromJson(Files.readString(file), ConfigStore.class);
                if (loaded != null) return loaded;
            } catch (IOException | JsonParseException e) {
                ByDennyyClient.LOGGER.warn("Settings in {} could not be read, the defaults apply: {}", file, e.toString());
            }
        }
        return new ConfigStore();
    }

    public void applyAndSave() {
        Path file = path();
        try {
            // Creates the config folder first in case it does not exist yet.
            Files.createDirectories(file.getParent());
            Files.writeString(file, gson.toJson(this));
        } catch (IOException e) {
            // A failed save is only logged; the values in memory stay as they are.
            ByDennyyClient.LOGGER.warn("Settings could not be saved to {}: {}", file, e.toString());
        }
    }

    public static void restoreDefaults() {
        ConfigStore config = get();
        config.setDefaults();
        config.applyAndSave();
    }

    // The privacy notice's answer is not a setting: restoring the defaults keeps it.
    private void setDefaults() {
        showWalletHud = true;
        hideWalletHudInF1 = false;
        hideWalletHudInChat = false;
        compactWalletHud = false;
        walletHudCorner = Corner.TOP_RIGHT;
        clearCacheOnDisconnect = false;
        // Megabytes; ResourceBytes multiplies it by 1024 * 1024 for its disk limit.
        maxCacheMb = 256;
        limitParticles = false;
        maxParticles = 256;
        disableClouds = false;
        pauseCosmeticsInMenus = false;
        aggressiveOpts = false;
    }
}
