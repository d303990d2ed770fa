// Stands in for the server's API; not part of the plugin.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

public class Chunk {
    public final List<Entity> entities = new ArrayList<>();

    public Entity[] getEntities() { return entities.toArray(new Entity[0]); }
}
