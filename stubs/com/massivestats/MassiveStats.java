// Stand-in of the stats service (not the real one): it is started and sends nothing.
package com.massivestats;

import org.bukkit.plugin.java.JavaPlugin;

public class MassiveStats {
    public MassiveStats(JavaPlugin plugin, int pingInterval) {
    }
}
