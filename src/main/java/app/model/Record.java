/*
 * Immutable emote pack entry, created within the package, as by JsonEntries.createLinkEntry.
 */
package app.model;

/** A player's synced emotes pack. */
public final class Record {
    public final String id;
    public final String packUrl;
    public final String uiUrl;

    Record(String id, String packUrl, String uiUrl) {
        this.id = id;
        this.packUrl = packUrl;
        this.uiUrl = uiUrl;
    }
}
