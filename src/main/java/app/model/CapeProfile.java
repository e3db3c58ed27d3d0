/*
 * Mutable holder for a player's UUID string, name and optional cape URL; an empty or null capeUrl
 * means no custom cape.
 */
package app.model;

public final class CapeProfile {

    public String uuid;
    private String name;
    public String  capeUrl;

    /**
     * Sets capeUrl to null, which hasCape treats as no cape.
     */
    private CapeProfile(String uuid, String name) {
        this(uuid, name, null);
    }

    public CapeProfile(String uuid, String name, String capeUrl) {
        this.uuid = uuid;
        this.name = name;
        this.capeUrl = capeUrl;
    }

    private String getUuid() { return uuid; }

    private String getName() { return name; }

    private String getCapeUrl() { return capeUrl; }

    private boolean hasCape() {
        return capeUrl != null && !capeUrl.isEmpty();
    }
}
