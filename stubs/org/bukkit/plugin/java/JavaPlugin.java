// Stand-in for the Bukkit API, which no registry here serves: the calls between a plug-in and its
// server.
package org.bukkit.plugin.java;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public abstract class JavaPlugin {
	private Server server;

	/** The server hands itself to the plug-in before it calls onEnable. */
	public final void init(Server server) {
		this.server = server;
	}

	public final Server getServer() {
		return this.server;
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	/** Returning false makes the server show the command's usage. */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}
}
