package app.model;

/** A player's synced cosmetics pack. */
public final class KeyValue {
    public final String id;
    public final String packUrl;

    /**
     * Package-private, so code outside app.model makes these through JsonEntries.
     */
    KeyValue(String id, String packUrl) {
        this.id = id;
        this.packUrl = packUrl;
    }
}
