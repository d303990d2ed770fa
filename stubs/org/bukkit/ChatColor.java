// Stands in for the server's API; not part of the plugin.
package org.bukkit;

public enum ChatColor {
    /**
     * Only two colors here; Bukkit has more.
     */
    RED('c'), WHITE('f');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
