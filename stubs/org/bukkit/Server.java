// Stands in for the server and its API; not part of the plugin.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftItem;
import org.bukkit.plugin.java.JavaPlugin;

/** One world; as a CommandSender, the console. */
public class Server implements CommandSender {
    public final World world = new World();

    /**
     * Always one world here, while a real Bukkit server lists every loaded world.
     */
    public List<World> getWorlds() { return Collections.singletonList(world); }

    public void sendMessage(String message) { System.out.println(message); }

    public Server getServer() { return this; }

    public static void main(String[] args) throws Exception {
        String main = null, command = null;
        Map<String, String> usages = new HashMap<>();
        BufferedReader yml = new BufferedReader(new InputStreamReader(Server.class.getResourceAsStream("/plugin.yml")));
        for (String line; (line = yml.readLine()) != null; ) {
            String[] kv = line.trim().split(": *", 2);
            if (line.startsWith("main:")) main = kv[1];
            // Reads command names only from lines indented exactly two spaces, not full YAML as
            // Bukkit does.
            if (line.matches("  \\S+:")) usages.put(command = kv[0], "/<command>");
            if (kv[0].equals("usage")) usages.put(command, kv[1]);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
        Server server = new Server();
        plugin.onEnable();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("stop"); ) {
            String[] w = line.trim().split(" +");
            if (w[0].equals("item") || w[0].equals("mob")) {
                for (int i = w.length > 4 ? Integer.parseInt(w[4]) : 1; i > 0; i--)
                    server.world.spawn(w[0].equals("item") ? new CraftItem() : new CraftEntity(), new Location(
                            Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3])));
            } else if (usages.containsKey(w[0])) {
                if (!plugin.onCommand(server, new Command(w[0]), w[0], Arrays.copyOfRange(w, 1, w.length)))
                    System.out.println(usages.get(w[0]).replace("<command>", w[0]));
            } else {
                System.out.println("Unknown command.");
            }
        }
        plugin.onDisable();
    }
}
