/*
 * Immutable pet outfit settings, built within the package, as by JsonEntries.createProfileEntry.
 * PetLayer draws the pet only when enabled, scales it by scale, seats it when action equals sit
 * ignoring case, and finds its texture by key.
 */
package app.model;

/** A player's pet outfit: the animal that walks beside them. */
public final class Preset {
    public final String key;
    public final String packUrl;
    public final String jsonUrl;
    public final String variant;
    public final float scale;
    public final boolean enabled;
    public final String typeId;
    public final String action;

    Preset(String key, String packUrl, String jsonUrl, String variant, float scale, boolean enabled, String typeId, String action) {
        this.key = key;
        this.packUrl = packUrl;
        this.jsonUrl = jsonUrl;
        this.variant = variant;
        this.scale = scale;
        this.enabled = enabled;
        this.typeId = typeId;
        this.action = action;
    }
}
