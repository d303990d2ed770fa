// Stands in for the server's API; not part of the plugin.
package org.bukkit.craftbukkit.entity;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.entity.Entity;

/** An entity that is not a dropped item, such as a mob. */
public class CraftEntity implements Entity {
    public Location location;
    public Chunk chunk;

    public Location getLocation() { return location; }

    public void remove() { chunk.entities.remove(this); }
}
