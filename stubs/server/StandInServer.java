// Stand-in for a Bukkit server, which no registry here serves: it does the host's part for one
// plug-in and no more. It reads plugin.yml, creates and enables the plug-in, runs 20 ticks a
// second and, between ticks, runs the console lines typed on standard input:
//   join NAME, op NAME, NAME /hm ARGS..., /hm ARGS... (typed by the console), stop.
package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {
	/** Someone who can type commands; each line received is kept and printed as [NAME] text. */
	public static class Sender implements CommandSender {
		public final String name;
		public boolean op;
		public final List<String> received = new ArrayList<>();

		Sender(String name, boolean op) {
			this.name = name;
			this.op = op;
		}

		@Override
		public void sendMessage(String message) {
			this.received.add(message);
			System.out.println("[" + this.name + "] " + message);
		}

		@Override
		public boolean isOp() {
			return this.op;
		}
	}

	public static class OnlinePlayer extends Sender implements Player {
		OnlinePlayer(String name) {
			super(name, false);
		}

		@Override
		public String getName() {
			return this.name;
		}
	}

	private static class Task {
		final Runnable runnable;
		final long period;
		long due;

		Task(Runnable runnable, long due, long period) {
			this.runnable = runnable;
			this.due = due;
			this.period = period;
		}
	}

	public final JavaPlugin plugin;
	public final Sender console = new Sender("console", true);
	private final Map<String, Command> commands = new LinkedHashMap<>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int lastTaskId = 0;
	private long currentTick = 0;

	/** Reads plugin.yml from the classpath, creates the class it names and enables it. */
	@SuppressWarnings("unchecked")
	public StandInServer() throws ReflectiveOperationException, IOException {
		final Map<String, Object> description;
		try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		final Map<String, Map<String, Object>> declared =
				(Map<String, Map<String, Object>>) description.get("commands");
		for (final Map.Entry<String, Map<String, Object>> entry : declared.entrySet()) {
			this.commands.put(entry.getKey(), new Command(entry.getKey(),
					String.valueOf(entry.getValue().get("usage"))));
		}
		this.plugin = (JavaPlugin) Class.forName((String) description.get("main"))
				.getDeclaredConstructor().newInstance();
		this.plugin.init(this);
		this.plugin.onEnable();
	}

	@Override
	public BukkitScheduler getScheduler() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return this.players.values();
	}

	@Override
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		this.tasks.put(++this.lastTaskId, new Task(task, this.currentTick + delay, period));
		return this.lastTaskId;
	}

	@Override
	public void cancelTask(int taskId) {
		this.tasks.remove(taskId);
	}

	/** The player NAME, who joins first if not online. */
	public OnlinePlayer join(String name) {
		return this.players.computeIfAbsent(name, OnlinePlayer::new);
	}

	/** Advances the given number of ticks, running each task that falls due. */
	public void tick(int ticks) {
		for (int i = 0; i < ticks; i++) {
			this.currentTick++;
			for (final Task task : new ArrayList<>(this.tasks.values())) {
				if (task.due == this.currentTick) {
					task.runnable.run();
					task.due += task.period;
				}
			}
		}
	}

	/** Runs one console line; gives false once it was stop and the plug-in is disabled. */
	public boolean runLine(String line) {
		final String[] words = line.split(" ");
		if (line.equals("stop")) {
			this.plugin.onDisable();
			return false;
		} else if ((words.length == 2) && words[0].equals("join")) {
			this.join(words[1]);
		} else if ((words.length == 2) && words[0].equals("op")) {
			this.join(words[1]).op = true;
		} else if (line.startsWith("/")) {
			this.dispatch(this.console, line.substring(1));
		} else if ((words.length > 1) && words[1].startsWith("/")) {
			this.dispatch(this.join(words[0]), line.substring(words[0].length() + 2));
		} else {
			this.console.sendMessage("Unknown command.");
		}
		return true;
	}

	/** Splits the command line on single spaces, as Bukkit does, and hands it to the plug-in. */
	private void dispatch(Sender sender, String commandLine) {
		final String[] words = commandLine.split(" ");
		final Command command = this.commands.get(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		try {
			if (!this.plugin.onCommand(sender, command, words[0],
					Arrays.copyOfRange(words, 1, words.length))) {
				sender.sendMessage(command.getUsage());
			}
		} catch (final Exception e) {
			e.printStackTrace();
			sender.sendMessage(
					"An internal error occurred while attempting to perform this command.");
		}
	}

	public static void main(String[] args) throws Exception {
		final StandInServer server = new StandInServer();
		final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		final Thread reader = new Thread(() -> {
			try {
				final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for (boolean running = true; running; Thread.sleep(50)) {
			server.tick(1);
			for (String line; running && ((line = lines.poll()) != null);) {
				running = server.runLine(line);
			}
		}
	}
}
