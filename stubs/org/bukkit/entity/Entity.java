// Stands in for the server's API; not part of the plugin.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
    Location getLocation();

    void remove();
}
