package app.model;

/**
 * A player's orbiting pets. {@code name} is the player's id; the other fields are read from the
 * pets' config JSON by field name, and keep these defaults where it has none.
 */
public final class WidgetStyle {
    /**
     * The config's JSON keys are these field names, so renaming a field leaves it at its default.
     * The two name strings default to empty, never null.
     */
    public String name;
    public String packUrl;
    /** How many pets orbit. */
    public int maxLines = 1;
    /** Orbit distance. */
    public float alpha = 0.8f;
    /** Orbit speed. */
    public float scale = 1.0f;
    /** Bobbing speed. */
    public float hoverScale = 1.0f;
    /** Bobbing height. */
    public float shadowOpacity = 0.1f;
    /** Height above the body. */
    public float padding = 0.5f;
    /** Size of each pet. */
    public float outlineWidth = 0.4f;
    /** Layout name. */
    public String accentHex = "";
    /** Tint, as RGB. */
    public int textColor = 0xFFFFFF;
    /** Whether an aura is drawn. */
    public boolean shadowEnabled;
    /** Aura size. */
    public float textScale = 1.0f;
    /** Aura opacity, from 0 to 1. */
    public float cornerRadius;
    /** Whether each pet spins. */
    public boolean outlined;
    /** Drawing style name. */
    public String colorHex = "";
}
