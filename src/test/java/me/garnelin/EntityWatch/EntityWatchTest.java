/*
 * Runs the EntityWatch command handler against a stub server and checks both its reply text and
 * what stays in the chunks. JUnit makes a new instance for each test, so each test starts with an
 * empty world and message list. ew() clears the captured messages, asserts that onCommand returned
 * true, and joins the replies with newlines.
 */
package me.garnelin.EntityWatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftEntity;
import org.bukkit.craftbukkit.entity.CraftItem;
import org.junit.Test;

public class EntityWatchTest {
    private final Server server = new Server();
    private final List<String> messages = new ArrayList<>();
    /**
     * Collects replies instead of printing them. It returns the same server whose world the tests
     * fill.
     */
    private final CommandSender sender = new CommandSender() {
        public void sendMessage(String message) { messages.add(message); }
        public Server getServer() { return server; }
    };

    private String ew(String... args) {
        messages.clear();
        assertTrue(new EntityWatch().onCommand(sender, new Command("ew"), "ew", args));
        return String.join("\n", messages);
    }

    /** Items at x=3, 3, 4 and a mob, in one chunk. */
    private void spawnMixedChunk() {
        // All four positions land in chunk 0,0, because the stub keys chunks by block coordinate
        // shifted right by 4 (3, 4 and 10 >> 4 all give 0).
        for (double x : new double[] {3, 3, 4})
            server.world.spawn(new CraftItem(), new Location(x, 64, 4));
        server.world.spawn(new CraftEntity(), new Location(10, 64, 10));
    }

    @Test
    public void helpListsTheCommands() {
        assertTrue(ew("?").contains("/ew clear <num> - Clear all chunks found with over <num> entities."));
    }

    @Test
    public void bareCommandReturnsFalseForUsage() {
        assertFalse(new EntityWatch().onCommand(sender, new Command("ew"), "ew", new String[0]));
    }

    @Test
    public void listCountsEveryEntityButAveragesItemsOnly() {
        spawnMixedChunk();
        // The count includes the mob, but x=3 is the mean of the item x values only: 10/3 is about
        // 3.33. With the mob it would be 5. Listing removes nothing.
        assertTrue(ew("list", "3").contains("Found 4 entities. Approx: x=3, y=64, z=4"));
        assertEquals(4, server.world.getLoadedChunks()[0].getEntities().length);
    }

    @Test
    public void clearRemovesOnlyItems() {
        spawnMixedChunk();
        assertTrue(ew("clear", "3").contains("Cleared 4 entities. Approx: x=3, y=64, z=4"));
        assertEquals(1, server.world.getLoadedChunks()[0].getEntities().length);
    }

    @Test
    public void thresholdIsStrictAndDefaultsTo500() {
        // 500 entities only reach the default threshold, so nothing is reported. The argument abc
        // falls back to the same default.
        for (int i = 0; i < 500; i++)
            server.world.spawn(new CraftEntity(), new Location(0, 0, 0));
        assertFalse(ew("list").contains("Found"));
        assertFalse(ew("list", "abc").contains("Found"));
        server.world.spawn(new CraftEntity(), new Location(0, 0, 0));
        assertTrue(ew("list", "abc").contains("Found 501 entities. Approx: x=0, y=0, z=0"));
    }

    @Test
    public void getOnlyNumericsKeepsDigitsOnly() {
        // The sign is dropped, null becomes 0, and text without digits gives an empty string.
        assertEquals("50", EntityWatch.getOnlyNumerics("-50"));
        assertEquals("0", EntityWatch.getOnlyNumerics(null));
        assertEquals("", EntityWatch.getOnlyNumerics("abc"));
    }
}
