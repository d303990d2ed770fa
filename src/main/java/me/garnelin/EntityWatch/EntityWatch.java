/*
 * Bukkit plugin that answers the /ew command by scanning every loaded chunk in all worlds for
 * chunks holding more entities than a threshold. For each such chunk it reports an approximate
 * block position of the dropped items there, and the clear action also removes those items. The
 * threshold comes from the second argument via getOnlyNumerics and defaults to 500. The logger is
 * set in onEnable and used again in onDisable.
 */
package me.garnelin.EntityWatch;

import java.util.List;
import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.entity.CraftItem;
import org.bukkit.entity.Entity;
import org.bukkit.plugin.java.JavaPlugin;

public class EntityWatch extends JavaPlugin 
{
    /**
     * Assigned in onEnable; onDisable relies on that having run first.
     */
    Logger log;
    
    @Override
    public void onEnable(){
        log = this.getLogger();
        log.info("Your plugin has been enabled!");
    }
    
    @Override
    public void onDisable(){
        log.info("Your plugin has been disabled.");
    }

    /**
     * Keeps only digit characters, so "-5" yields "5" and "2.5" yields "25". Null yields "0", but
     * input with no digits yields an empty string, which is why the caller adds a "0" prefix.
     */
    public static String getOnlyNumerics(String str) {

        if (str == null) {
            return "0";
        }

        StringBuffer strBuff = new StringBuffer();
        char c;

        for (int i = 0; i < str.length() ; i++) {

            c = str.charAt(i);

            if (Character.isDigit(c)) {
                strBuff.append(c);
            }
        }

        return strBuff.toString();
    }  
    
    
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if (cmd.getName().equalsIgnoreCase("ew")){
        	// With no arguments nothing is sent and control falls through to return false.
        	if (args.length == 0) {
        	} else {
            	ChatColor RED = ChatColor.RED;
            	ChatColor WHITE = ChatColor.WHITE;
        		
            	String action = args[0].toLowerCase();
            	
            	if (action.equals("?")) {
            		sender.sendMessage(RED + "[EntityWatch] " + WHITE + "Commands:");
                	sender.sendMessage(RED + "[EntityWatch] " + WHITE + "/ew list <num> - Lists all chunks found with over <num> entities.");
                	sender.sendMessage(RED + "[EntityWatch] " + WHITE + "/ew clear <num> - Clear all chunks found with over <num> entities.");
                	sender.sendMessage(RED + "[EntityWatch] " + WHITE + "<num> defaults to 500");
            		return true;
            	}
            	
            	// Both actions share one scan; the action string is checked again at each point
            	// where their behaviour differs.
            	if (action.equals("clear") || action.equals("list")) {
            		int maxentities = 0;
                	// The "0" prefix keeps the digit string non-empty, so "/ew list abc" parses as
                	// 0 and falls back to the default of 500. Parsed as a double, a number too big
                	// for an int is capped at Integer.MAX_VALUE.
                	if (args.length >= 2)
                		maxentities = Double.valueOf(getOnlyNumerics("0"+args[1])).intValue();
                	int MAXSIZE = 500;
                	// A parsed value of 0 keeps the default, so "/ew list 50" sets MAXSIZE to 50
                	// while "/ew list 0" scans for more than 500.
                	if (maxentities > 0)
                		MAXSIZE = maxentities;
                	sender.sendMessage(RED + "[EntityWatch] " + WHITE + "Scanning for loaded chunks with more than " + MAXSIZE + " entities:");
                	
				    Server s = sender.getServer();
				    List<World> wl = s.getWorlds();
				    for (World w : wl) {
					    Chunk[] loadedChunks = w.getLoadedChunks();
					    for (Chunk c : loadedChunks) {
					    	Entity[] e_s = c.getEntities();
					    	int size = e_s.length;
					    	// The test is strict, so a chunk with exactly MAXSIZE entities is
					    	// skipped; size counts every entity in the chunk, not only items.
					    	if (size > MAXSIZE) {
					    		// running average of the dropped items' block positions
					    		int x=0, y=0, z=0, num=0;
					    		for (Entity e : e_s) {
					    			// Only dropped items feed the average and are removed; if the
					    			// chunk holds none, the reported position stays 0, 0, 0.
					    			if (e instanceof CraftItem) {
					    				Location l = e.getLocation();
					    				int x1 = l.getBlockX();
					    				int y1 = l.getBlockY();
					    				int z1 = l.getBlockZ();
					    				if (num==0) {
					    					x=x1; y=y1; z=z1;
					    					num=1;
					    				} else {
					    					// Integer division truncates at each step: x=10 with
					    					// num=1 and x1=13 gives (10+13)/2 = 11, so the
					    					// position is only approximate.
					    					x = (x*num + x1) / (num+1);
					    					y = (y*num + y1) / (num+1);
					    					z = (z*num + z1) / (num+1);
					    					num++;
					    				}
					    				
					    				// The entity is removed after its position has already
					    				// been added to the average.
					    				if (action.equals("clear"))
					    					e.remove();
					    			}
					    		}
					    		if (action.equals("clear")) {
					    			sender.sendMessage(RED + "[EntityWatch] " + WHITE + "Cleared " + size + " entities. Approx: x=" + x + ", y=" + y + ", z=" + z);
					    		} else {
					    			sender.sendMessage(RED + "[EntityWatch] " + WHITE + "Found " + size + " entities. Approx: x=" + x + ", y=" + y + ", z=" + z);					    			
					    		}
					    	}
					    }
				    }
				    
					// Both branches print the completion line; only list adds the hint about
					// clearing.
					if (action.equals("clear"))
	                	sender.sendMessage(RED + "[EntityWatch] " + WHITE + "Scanning complete.");
				    else {
	                	sender.sendMessage(RED + "[EntityWatch] " + WHITE + "Scanning complete.");
	                	sender.sendMessage(RED + "[EntityWatch] " + WHITE + "To clear entities type '/ew clear'");
	                }
				    return true;
            	}
        	}
        	// Reached with no arguments or with an action other than "?", "list" or "clear".
        	return false;
        }
        //if the command name is not the same, the command was not processed
        return false;
    }
}
