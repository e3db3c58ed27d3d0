// Stand-in for the host: Fabric Loader, which no reachable registry serves. It answers from what the host gives it.
package net.fabricmc.loader.api.metadata;

import java.util.Collection;
import java.util.List;

public class ModMetadata {
    private final String id;
    private final String name;
    private final String description;
    private final List<String> provides;

    public ModMetadata(String id, String name, String description, List<String> provides) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.provides = provides;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Collection<String> getProvides() {
        return provides;
    }
}
