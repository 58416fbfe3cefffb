// Stand-in of the server API (not the real server): a task that schedules itself.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskAsynchronously(Plugin plugin) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, this);
    }
}
