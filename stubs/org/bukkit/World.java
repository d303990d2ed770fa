// Stands in for the server's API; not part of the plugin.
package org.bukkit;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.craftbukkit.entity.CraftEntity;

public class World {
    private final Map<String, Chunk> chunks = new LinkedHashMap<>();

    public Chunk[] getLoadedChunks() { return chunks.values().toArray(new Chunk[0]); }

    /** Puts the entity at l, loading the chunk that holds that block. */
    public void spawn(CraftEntity e, Location l) {
        e.location = l;
        // Chunks here never unload, unlike Bukkit.
        e.chunk = chunks.computeIfAbsent((l.getBlockX() >> 4) + "," + (l.getBlockZ() >> 4), k -> new Chunk());
        e.chunk.entities.add(e);
    }
}
