// Stands in for the server's API; not part of the plugin.
package org.bukkit.craftbukkit.entity;

/** A dropped item. */
public class CraftItem extends CraftEntity {
}
