// Stand-in for the Bukkit API, which no registry here serves: only what HelpMessage calls.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
	/** Runs task after delay ticks, then every period ticks; gives the task's id. */
	int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period);

	void cancelTask(int taskId);
}
