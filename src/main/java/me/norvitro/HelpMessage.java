/*
 * Runs a chat plugin that loads help messages and display settings from a YAML file, lets players
 * read messages by id and lets operators edit them with the hm command. onEnable loads the file
 * and schedules the timer, which reads this class's public fields on each run to pick and
 * broadcast a message. Commands change those same fields, and after a manual broadcast they reset
 * the timer's lastTime. Colors are ChatColor values in memory and one-character codes in the file,
 * converted by getColor and getColorCode. Command edits reach the file only through save or
 * onDisable.
 */
package me.norvitro;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class HelpMessage extends JavaPlugin {
	// Tasks
	private int taskid = 0;
	// config
	public int interval = 60;
	/**
	 * These three colors style every line the plugin sends, always in the shape bracket + "[" +
	 * title + announce + bracket + "] " + message + text. With the defaults that reads
	 * "[HelpMessage] text" in white.
	 */
	public ChatColor bracket = ChatColor.WHITE;
	public ChatColor title = ChatColor.WHITE;
	public ChatColor message = ChatColor.WHITE;
	/**
	 * Text shown inside the brackets; /hm title changes it and it is saved under the key
	 * "announce".
	 */
	public String announce = "HelpMessage";
	/**
	 * True makes the timer cycle through messages in list order; false makes it pick one at random
	 * each time.
	 */
	public boolean sequential = true;
	// messages
	public List<String> messages = new LinkedList<>();
	// timer
	private final HelpMessageTimer timer = new HelpMessageTimer(this);
	// io
	static String mainDirectory = "plugins/HelpMessage";
	/**
	 * The path is relative, so it resolves against the server's working directory; loading and
	 * saving both use this same file.
	 */
	static File hmConfig = new File(mainDirectory + File.separator + "config.yml");
	/**
	 * Set by loadConfig and reused by saveConfig, so loadConfig has to run before any save.
	 * Because the loaded object is written back, keys in the file that this class never sets are
	 * kept.
	 */
	private FileConfiguration prop;

	public void onEnable() {
		// Settings are loaded before scheduling so the first tick already sees the file's interval
		// and messages.
		this.loadConfig();
		// The timer runs on the main thread every 20 ticks after a 20-tick delay, which is once a
		// second at the normal 20 ticks per second. The id is kept so onDisable can cancel the
		// task.
		this.taskid = this.getServer().getScheduler()
				.scheduleSyncRepeatingTask(this, this.timer, 20L, 20L);
		System.out.println("[HelpMessage] Started successfully.");
	}

	/**
	 * Replaces every setting with the file's value, or with the default beside it when the key is
	 * absent; note that the interval default here is 120, not the field's initial 60. The /hm load
	 * command also calls this, which drops any unsaved command edits.
	 */
	@SuppressWarnings("unchecked")
	public void loadConfig() {
		this.prop = YamlConfiguration.loadConfiguration(HelpMessage.hmConfig);
		this.interval = this.prop.getInt("interval", 120);
		// Color keys hold one-character codes; getColor turns an unrecognised code into white.
		this.bracket = this.getColor(this.prop.getString("bracketcolor", "f"));
		this.title = this.getColor(this.prop.getString("titlecolor", "f"));
		this.message = this.getColor(this.prop.getString("messagecolor", "f"));
		this.announce = this.prop.getString("announce", "HelpMessage");
		// A missing Messages key yields a new empty list. The list object is replaced, and the
		// timer reads plugin.messages on every run, so it sees reloaded messages on its next tick.
		this.messages = (List<String>) this.prop.getList("Messages", new LinkedList<String>());
		this.sequential = this.prop.getBoolean("sequential", true);
	}

	/**
	 * When the key is absent or the stored list has a different runtime class, def itself is
	 * returned, not a copy.
	 */
	public <T> List<T> getList(FileConfiguration config, String path, List<T> def) {
		List list = config.getList(path); // only used if it has the same list class as the default
		if ((list != null) && (list.getClass().equals(def.getClass()))) {
			return list;
		}
		return def;
	}

	/**
	 * Writes the in-memory settings into the loaded configuration, turning each color back into
	 * its code with getColorCode, then saves to the file. On an IOException the trace is printed
	 * and the in-memory values stay as they were, so a later save can try again.
	 */
	public void saveConfig() {
		this.prop.set("interval", this.interval);
		this.prop.set("bracketcolor", this.getColorCode(this.bracket));
		this.prop.set("titlecolor", this.getColorCode(this.title));
		this.prop.set("messagecolor", this.getColorCode(this.message));
		this.prop.set("announce", this.announce);
		this.prop.set("Messages", this.messages);
		this.prop.set("sequential", this.sequential);
		try {
			this.prop.save(HelpMessage.hmConfig);
		} catch (final IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the repeating task and then saves the current settings, so command edits made since
	 * the last save survive a restart.
	 */
	public void onDisable() {
		this.getServer().getScheduler().cancelTask(this.taskid);
		this.saveConfig();
		System.out.println("[HelpMessage] Stopped.");
	}

	/**
	 * Sends the text to each online player in turn; the console is not a Player, so it does not
	 * see timer or display broadcasts.
	 */
	public void broadcast(String s) {
		for (final Player p : this.getServer().getOnlinePlayers()) {
			p.sendMessage(s);
		}
	}

	/** True when s is a whole number that parseInt takes. */
	private boolean isInteger(String s) {
		try {
			Integer.parseInt(s);
			return true;
		} catch (final NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Dispatches on argument count. With no arguments, anyone gets a status line. With one
	 * argument, operators get help, save, load or a message id, and others get only an id. With
	 * two or more, a named subcommand runs; every one except check requires an operator. Any
	 * unhandled case, such as an out-of-range id, an unknown word or a non-player sender, returns
	 * false, which Bukkit treats as a failed command.
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		if (!command.getName().equalsIgnoreCase("hm"))
			return false;

		// Only players pass, since the cast below needs one.
		if (!(sender instanceof Player))
			return false;

		final Player p = (Player) sender;

		// no args
		if (args.length == 0) {
			// Example with three messages and interval 60: "[HelpMessage] Helping every 60 seconds
			// with 3 messages loaded."
			p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket + "] "
					+ this.message + "Helping every " + this.interval + " seconds with "
					+ this.messages.size() + " messages loaded.");
			p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket + "] "
					+ this.message + "/hm <messageid>" + this.bracket + " - " + this.title
					+ "check a message by id.");
			if (p.isOp()) {
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "Do /hm help for op commands.");
			}
			return true;
		}
		// check one arg
		else if ((args.length == 1) && sender.isOp()) {
			// Operators take this branch for any single argument, so an operator's numeric id is
			// handled in the else below and never reaches the non-operator branch further down.
			final String argument1 = args[0];
			// Both "help" and "?" list the full set of operator commands.
			if (argument1.equalsIgnoreCase("help") || argument1.equalsIgnoreCase("?")) {
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm delay <seconds>" + this.bracket + " - "
						+ this.title + "sets the help delay.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm add <message>" + this.bracket + " - "
						+ this.title + "adds a new message.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm remove <messageid>" + this.bracket
						+ " - " + this.title + "remove a message by id.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm check <messageid>" + this.bracket
						+ " - " + this.title + "check a message by id.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm display <messageid>" + this.bracket
						+ " - " + this.title + "display a message by id.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm save" + this.bracket + " - "
						+ this.title + "saves messages to config file.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm load" + this.bracket + " - "
						+ this.title + "reloads messages from config.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm bracketcolor <colorid>" + this.bracket
						+ " - " + this.title + "sets bracket color.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm titlecolor <colorid>" + this.bracket
						+ " - " + this.title + "sets title color.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm messagecolor <colorid>" + this.bracket
						+ " - " + this.title + "sets message color.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm title <title>" + this.bracket + " - "
						+ this.title + "sets plugin title.");
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "/hm sequential <true/false>"
						+ this.bracket + " - " + this.title + "sets sequential/random.");
				return true;
				}
			else if (argument1.equalsIgnoreCase("save")) {
				// Writes the current settings to the file at once instead of waiting for shutdown.
				this.saveConfig();
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "Config saved.");
				return true;
			} else if (argument1.equalsIgnoreCase("load")) {
				// Rereads the file, discarding edits made by command since the last save.
				this.loadConfig();
				p.sendMessage(this.bracket + "[" + this.title + this.announce + this.bracket
						+ "] " + this.message + "Config loaded.");
				return true;
			}
			// check if this is an int.
			else {
				int id;
				// Only ids from 0 to size-1 pass. On an empty list size-1 is -1, so no id passes
				// and the method returns false. Text that is not an integer passes no id either.
				if (this.isInteger(argument1) && ((id = Integer.parseInt(argument1)) >= 0)
						&& (id <= this.messages.size() - 1)) {
					// if nothing to check
					if (this.messages.size() == 0) {
						sender.sendMessage(this.bracket + "[" + this.title + this.announce
								+ this.bracket + "] " + this.message + "Nothing to check.");
						return true;
					}
					// check and not empty
					else {
						// check index exists
						if ((id <= this.messages.size() - 1) && (id >= 0)) {
							// Example: "/hm 0" on a list whose first entry is "Use /spawn" prints
							// "[HelpMessage] Message 0: Use /spawn".
							sender.sendMessage(this.bracket + "[" + this.title + this.announce
									+ this.bracket + "] Message " + id + ": "
									+ this.message + this.messages.get(id));
							return true;
						}
					}
				}
			}
		} else if (args.length == 1) { // check if this is an int.
			int id;
			// Non-operators reach here with any single argument. Only an in-range id is answered,
			// so a word such as "help" falls through and returns false.
			if (this.isInteger(args[0]) && ((id = Integer.parseInt(args[0])) >= 0)
					&& (id <= this.messages.size() - 1)) {
				if (this.messages.size() == 0) {
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message + "Nothing to check.");
					return true;
				}
				// check and not empty
				else {
					if ((id <= this.messages.size() - 1) && (id >= 0)) {
						sender.sendMessage(this.bracket + "[" + this.title + this.announce
								+ this.bracket + "] Message " + id + ": "
								+ this.message + this.messages.get(id));
						return true;
					}
				}
			}
		} else if (args.length > 1) {
			final String argument1 = args[0];
			if (argument1.equalsIgnoreCase("add") && sender.isOp()) {
				// Rebuilds the full text from all args, then cuts after "add " as typed. Example:
				// "add Hello world" joins to "add Hello world ", indexOf gives 0, pos is 4, and
				// trim leaves "Hello world".
				String argument2 = "";
				for (final String s : args) {
					argument2 += s + " ";
				}
				final int pos = argument2.indexOf(argument1 + " ") + 4;
				argument2 = argument2.substring(pos);
				argument2 = argument2.trim();
				sender.sendMessage(this.bracket + "[" + this.title + this.announce
						+ this.bracket + "] " + this.message + "Added: " + this.title
						+ argument2);
				// The new message goes to the end, so its id is the old size. The broadcast's
				// indexOf returns the first equal entry, so adding text that already exists shows
				// the earlier entry's id.
				this.messages.add(argument2);
				this.broadcast(this.bracket + "[" + this.title + this.announce + " "
						+ this.messages.indexOf(argument2) + this.bracket + "] "
						+ this.message + argument2);
				// Restarts the timer's wait, so the next automatic message comes a full interval
				// after this broadcast.
				this.timer.lastTime = System.currentTimeMillis();
				// Logged to the server console with the player's name.
				System.out.println("[HelpMessageDebug] " + p.getName() + " added message "
						+ argument2 + ".");
				return true;
			} else if (argument1.equalsIgnoreCase("remove") && sender.isOp()
					&& this.isInteger(args[1])) {
				// if empty failure.
				final int argument2 = Integer.parseInt(args[1]);
				if (this.messages.size() == 0) {
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message + "Nothing to remove.");
					return true;
				}
				// removal
				else {
					// check index exists
					if ((argument2 <= this.messages.size() - 1) && (argument2 >= 0)) {
						// An id outside 0 to size-1 skips this block and ends in return false.
						sender.sendMessage(this.bracket + "[" + this.title + this.announce
								+ this.bracket + "] Removed: " + this.message
								+ this.messages.get(argument2));
						// Because argument2 is an int, this removes by index, not by value. Later
						// entries each move down one id: removing id 1 from [a, b, c] leaves c at
						// id 1.
						this.messages.remove(argument2);
						return true;
					}
				}
			} else if (argument1.equalsIgnoreCase("delay") && sender.isOp()
					&& this.isInteger(args[1])) {
				int argument2 = Integer.parseInt(args[1]);
				// Values below 10 are raised to 10, so "/hm delay 3" and "/hm delay -5" both set
				// 10 seconds.
				if (argument2 < 10) {
					argument2 = 10;
				}
				// The timer reads interval on every run, so the new delay takes effect without
				// rescheduling and counts from the last broadcast. It reaches the file only on
				// save or shutdown.
				this.interval = argument2;
				sender.sendMessage(this.bracket + "[" + this.title + this.announce
						+ this.bracket + "] " + this.message + "Help Message Delay Set: "
						+ this.interval);
				System.out.println("[HelpMessageDebug] " + p.getName()
						+ " set the message delay to " + this.interval + ".");
				return true;
			} else if (argument1.equalsIgnoreCase("check") && this.isInteger(args[1])) {
				final int argument2 = Integer.parseInt(args[1]);
				if (this.messages.size() == 0) {
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message + "Nothing to check.");
					return true;
				} else { // check and not empty
					if ((argument2 <= this.messages.size() - 1) && (argument2 >= 0)) {
						sender.sendMessage(this.bracket + "[" + this.title + this.announce
								+ this.bracket + "] Message " + argument2 + ": "
								+ this.message + this.messages.get(argument2));
						return true;
					}
				}
			} else if (argument1.equalsIgnoreCase("display") && sender.isOp()
					&& this.isInteger(args[1])) {
				final int argument2 = Integer.parseInt(args[1]);
				if (this.messages.size() == 0) {
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message + "Nothing to display.");
					return true;
				} else { // check and not empty
					if ((argument2 <= this.messages.size() - 1) && (argument2 >= 0)) {
						sender.sendMessage(this.bracket + "[" + this.title + this.announce
								+ this.bracket + "] " + this.message + "Displaying Message "
								+ argument2 + "...");
						// The header carries the id in the same form the timer uses, for example
						// "[HelpMessage 2] text".
						this.broadcast(this.bracket + "[" + this.title + this.announce + " "
								+ argument2 + this.bracket + "] " + this.message
								+ this.messages.get(argument2));
						// Like add, this pushes the next automatic message a full interval past
						// this one.
						this.timer.lastTime = System.currentTimeMillis();
						return true;
					}
				}
			} else if (argument1.equalsIgnoreCase("bracketcolor") && sender.isOp()) {
				// Accepts the same codes as getColor: digits 0-9 and letters a-f in either case,
				// so "C" gives red. Unlike getColor, an unknown code is reported and the current
				// color stays unchanged.
				final String argument2 = args[1];
				ChatColor color = null;
				if (argument2.equals("0")) {
					color = ChatColor.BLACK;
				} else if (argument2.equals("1")) {
					color = ChatColor.DARK_BLUE;
				} else if (argument2.equals("2")) {
					color = ChatColor.DARK_GREEN;
				} else if (argument2.equals("3")) {
					color = ChatColor.DARK_AQUA;
				} else if (argument2.equals("4")) {
					color = ChatColor.DARK_RED;
				} else if (argument2.equals("5")) {
					color = ChatColor.DARK_PURPLE;
				} else if (argument2.equals("6")) {
					color = ChatColor.GOLD;
				} else if (argument2.equals("7")) {
					color = ChatColor.GRAY;
				} else if (argument2.equals("8")) {
					color = ChatColor.DARK_GRAY;
				} else if (argument2.equals("9")) {
					color = ChatColor.BLUE;
				} else if (argument2.equalsIgnoreCase("a")) {
					color = ChatColor.GREEN;
				} else if (argument2.equalsIgnoreCase("b")) {
					color = ChatColor.AQUA;
				} else if (argument2.equalsIgnoreCase("c")) {
					color = ChatColor.RED;
				} else if (argument2.equalsIgnoreCase("d")) {
					color = ChatColor.LIGHT_PURPLE;
				} else if (argument2.equalsIgnoreCase("e")) {
					color = ChatColor.YELLOW;
				} else if (argument2.equalsIgnoreCase("f")) {
					color = ChatColor.WHITE;
				}
				if (color == null) {
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message
							+ "Not a recognized color code. (" + argument2 + ")");
					return true;
				}

				// Assigned before the reply, so the confirmation is already drawn in the new
				// bracket color.
				this.bracket = color;
				sender.sendMessage(this.bracket + "[" + this.title + this.announce
						+ this.bracket + "] " + this.message + "Color Updated.");
				return true;
			} else if (argument1.equalsIgnoreCase("titlecolor") && sender.isOp()) {
				// Same code table and rejection rule as bracketcolor; only the title color
				// changes.
				final String argument2 = args[1];
				ChatColor color = null;
				if (argument2.equals("0")) {
					color = ChatColor.BLACK;
				} else if (argument2.equals("1")) {
					color = ChatColor.DARK_BLUE;
				} else if (argument2.equals("2")) {
					color = ChatColor.DARK_GREEN;
				} else if (argument2.equals("3")) {
					color = ChatColor.DARK_AQUA;
				} else if (argument2.equals("4")) {
					color = ChatColor.DARK_RED;
				} else if (argument2.equals("5")) {
					color = ChatColor.DARK_PURPLE;
				} else if (argument2.equals("6")) {
					color = ChatColor.GOLD;
				} else if (argument2.equals("7")) {
					color = ChatColor.GRAY;
				} else if (argument2.equals("8")) {
					color = ChatColor.DARK_GRAY;
				} else if (argument2.equals("9")) {
					color = ChatColor.BLUE;
				} else if (argument2.equalsIgnoreCase("a")) {
					color = ChatColor.GREEN;
				} else if (argument2.equalsIgnoreCase("b")) {
					color = ChatColor.AQUA;
				} else if (argument2.equalsIgnoreCase("c")) {
					color = ChatColor.RED;
				} else if (argument2.equalsIgnoreCase("d")) {
					color = ChatColor.LIGHT_PURPLE;
				} else if (argument2.equalsIgnoreCase("e")) {
					color = ChatColor.YELLOW;
				} else if (argument2.equalsIgnoreCase("f")) {
					color = ChatColor.WHITE;
				}
				if (color == null) {
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message
							+ "Not a recognized color code. (" + argument2 + ")");
					return true;
				}

				this.title = color;
				sender.sendMessage(this.bracket + "[" + this.title + this.announce
						+ this.bracket + "] " + this.message + "Color Updated.");
				return true;
			} else if (argument1.equalsIgnoreCase("messagecolor") && sender.isOp()) {
				// Same code table and rejection rule as bracketcolor; only the message body color
				// changes.
				final String argument2 = args[1];
				ChatColor color = null;
				if (argument2.equals("0")) {
					color = ChatColor.BLACK;
				} else if (argument2.equals("1")) {
					color = ChatColor.DARK_BLUE;
				} else if (argument2.equals("2")) {
					color = ChatColor.DARK_GREEN;
				} else if (argument2.equals("3")) {
					color = ChatColor.DARK_AQUA;
				} else if (argument2.equals("4")) {
					color = ChatColor.DARK_RED;
				} else if (argument2.equals("5")) {
					color = ChatColor.DARK_PURPLE;
				} else if (argument2.equals("6")) {
					color = ChatColor.GOLD;
				} else if (argument2.equals("7")) {
					color = ChatColor.GRAY;
				} else if (argument2.equals("8")) {
					color = ChatColor.DARK_GRAY;
				} else if (argument2.equals("9")) {
					color = ChatColor.BLUE;
				} else if (argument2.equalsIgnoreCase("a")) {
					color = ChatColor.GREEN;
				} else if (argument2.equalsIgnoreCase("b")) {
					color = ChatColor.AQUA;
				} else if (argument2.equalsIgnoreCase("c")) {
					color = ChatColor.RED;
				} else if (argument2.equalsIgnoreCase("d")) {
					color = ChatColor.LIGHT_PURPLE;
				} else if (argument2.equalsIgnoreCase("e")) {
					color = ChatColor.YELLOW;
				} else if (argument2.equalsIgnoreCase("f")) {
					color = ChatColor.WHITE;
				}
				if (color == null) {
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message
							+ "Not a recognized color code. (" + argument2 + ")");
					return true;
				}

				this.message = color;
				sender.sendMessage(this.bracket + "[" + this.title + this.announce
						+ this.bracket + "] " + this.message + "Color Updated.");
				return true;
			} else if (argument1.equalsIgnoreCase("title") && sender.isOp()) {
				// Only the second word is used, so "/hm title My Server" sets the title to "My".
				final String argument2 = args[1];
				if (argument2.equals("") || argument2.isEmpty()) {
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message
							+ "That is not a valid name.");
				} else {
					this.announce = argument2;
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message + "Title changed.");
				}
				return true;
			} else if (argument1.equalsIgnoreCase("sequential") && sender.isOp()) {
				// parseBoolean gives true only for "true" in any letter case; any other text, such
				// as "yes", selects random order.
				final boolean argument2 = Boolean.parseBoolean(args[1]);
				if (argument2) {
					this.sequential = true;
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message + "Set for sequential display.");
				} else {
					this.sequential = false;
					sender.sendMessage(this.bracket + "[" + this.title + this.announce
							+ this.bracket + "] " + this.message + "Set for random display.");
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * The reverse of getColor, comparing enum constants by identity. Any other ChatColor, such as
	 * a formatting code, is saved as "f" and therefore loads back as white.
	 */
	public String getColorCode(ChatColor c) {
		if (c == ChatColor.BLACK)
			return "0";
		if (c == ChatColor.DARK_BLUE)
			return "1";
		if (c == ChatColor.DARK_GREEN)
			return "2";
		if (c == ChatColor.DARK_AQUA)
			return "3";
		if (c == ChatColor.DARK_RED)
			return "4";
		if (c == ChatColor.DARK_PURPLE)
			return "5";
		if (c == ChatColor.GOLD)
			return "6";
		if (c == ChatColor.GRAY)
			return "7";
		if (c == ChatColor.DARK_GRAY)
			return "8";
		if (c == ChatColor.BLUE)
			return "9";
		if (c == ChatColor.GREEN)
			return "a";
		if (c == ChatColor.AQUA)
			return "b";
		if (c == ChatColor.RED)
			return "c";
		if (c == ChatColor.LIGHT_PURPLE)
			return "d";
		if (c == ChatColor.YELLOW)
			return "e";
		if (c == ChatColor.WHITE)
			return "f";
		return "f";
	}

	/**
	 * Maps a one-character code to its color, matching digits exactly and letters in either case;
	 * any other string, including a longer one, gives white.
	 */
	public ChatColor getColor(String s) {
		if (s.equals("0"))
			return ChatColor.BLACK;
		if (s.equals("1"))
			return ChatColor.DARK_BLUE;
		if (s.equals("2"))
			return ChatColor.DARK_GREEN;
		if (s.equals("3"))
			return ChatColor.DARK_AQUA;
		if (s.equals("4"))
			return ChatColor.DARK_RED;
		if (s.equals("5"))
			return ChatColor.DARK_PURPLE;
		if (s.equals("6"))
			return ChatColor.GOLD;
		if (s.equals("7"))
			return ChatColor.GRAY;
		if (s.equals("8"))
			return ChatColor.DARK_GRAY;
		if (s.equals("9"))
			return ChatColor.BLUE;
		if (s.equalsIgnoreCase("a"))
			return ChatColor.GREEN;
		if (s.equalsIgnoreCase("b"))
			return ChatColor.AQUA;
		if (s.equalsIgnoreCase("c"))
			return ChatColor.RED;
		if (s.equalsIgnoreCase("d"))
			return ChatColor.LIGHT_PURPLE;
		if (s.equalsIgnoreCase("e"))
			return ChatColor.YELLOW;
		if (s.equalsIgnoreCase("f"))
			return ChatColor.WHITE;
		return ChatColor.WHITE;
	}
}
