/*
 * Tests HelpMessage by running it inside StandInServer and checking what each sender receives.
 * Each test calls start, which writes config.yml into a temporary folder and points the static
 * HelpMessage.hmConfig at it. It then builds a fresh server, which creates and enables the
 * plug-in, and joins Bob and Alice. Commands go through runLine as typed text, and replies are
 * read from each player's received list. Timer behaviour is checked by advancing ticks, at 20 per
 * second, with tick.
 */
package me.norvitro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.StandInServer;
import server.StandInServer.OnlinePlayer;

/**
 * Runs the plug-in as the stand-in server runs it, with Bob online and Alice online as an
 * operator.
 */
public class HelpMessageTest {
	/**
	 * The default colours are all white. HEAD is bracket colour, title colour, bracket colour, and
	 * TAG adds the message colour after it.
	 */
	private static final String W = ChatColor.WHITE.toString();
	private static final String HEAD = W + "[" + W + "HelpMessage" + W + "] ";
	private static final String TAG = HEAD + W;
	/**
	 * The server sends this usage whenever onCommand returns false, so each USAGE assertion means
	 * the plug-in refused the command.
	 */
	private static final String USAGE = "Usage: /hm [messageid] | /hm check <messageid> | /hm help";
	private static final String TWO = "Messages: [a, b]\n";

	/**
	 * JUnit gives each test its own folder, so a second start within one test reuses and
	 * overwrites that test's config.yml.
	 */
	@TempDir
	Path dir;
	private StandInServer server;
	private HelpMessage plugin;
	private OnlinePlayer bob;
	private OnlinePlayer alice;

	/** Starts a server with yaml as config.yml, or with no config.yml when yaml is null. */
	private void start(String yaml) throws Exception {
		// This must be set before the server is built, because enabling the plug-in reads the
		// file.
		HelpMessage.hmConfig = this.dir.resolve("config.yml").toFile();
		// Deleting first makes start(null) mean no file, even after an earlier start or save in
		// the same test.
		Files.deleteIfExists(HelpMessage.hmConfig.toPath());
		if (yaml != null) {
			Files.writeString(HelpMessage.hmConfig.toPath(), yaml);
		}
		this.server = new StandInServer();
		this.plugin = (HelpMessage) this.server.plugin;
		this.bob = this.server.join("Bob");
		// op joins Alice if she is absent, so the next join returns that same operator rather than
		// a new player.
		this.server.runLine("op Alice");
		this.alice = this.server.join("Alice");
	}

	/** What the player received from typing the command line. */
	private List<String> run(OnlinePlayer player, String commandLine) {
		// Received lines also collect broadcasts, so clearing them leaves only what this one
		// command produced.
		player.received.clear();
		this.server.runLine(player.name + " " + commandLine);
		// The copy keeps the result fixed when the list is cleared by a later run.
		return List.copyOf(player.received);
	}

	/**
	 * Expected broadcast line with default colours: the message id follows the title inside the
	 * brackets.
	 */
	private static String said(int id, String message) {
		return W + "[" + W + "HelpMessage " + id + W + "] " + W + message;
	}

	@Test
	void enableLoadsConfigOrDefaults() throws Exception {
		// The YAML value 4 loads as an integer, but the key is read as text "4". Upper-case A
		// still gives GREEN.
		this.start("interval: 30\nbracketcolor: 4\ntitlecolor: A\nmessagecolor: e\n"
				+ "announce: Tips\nsequential: false\n" + TWO);
		assertEquals(30, this.plugin.interval);
		assertEquals(List.of(ChatColor.DARK_RED, ChatColor.GREEN, ChatColor.YELLOW),
				List.of(this.plugin.bracket, this.plugin.title, this.plugin.message));
		assertEquals("Tips", this.plugin.announce);
		assertEquals(List.of("a", "b"), this.plugin.messages);
		assertFalse(this.plugin.sequential);

		// With no file, the defaults are 120 seconds, no messages and sequential order.
		this.start(null);
		assertEquals(TAG + "Helping every 120 seconds with 0 messages loaded.",
				this.run(this.bob, "/hm").get(0));
		assertTrue(this.plugin.sequential);
	}

	@Test
	void timerBroadcastsInOrderAtRandomOrThePlaceholder() throws Exception {
		// Removing the message after the last one shown wraps the order to 0 as well.
		this.start("interval: 0\nMessages: [a, b, c]\n");
		// With interval 0, a broadcast comes every 20 ticks. After a and b, c is removed, so the
		// next id wraps to 0. Alice's list reads a, b, the removal reply, a, b, a, so index 5 is
		// the last a.
		this.server.tick(40);
		this.server.runLine("Alice /hm remove 2");
		this.server.tick(60);
		assertEquals(List.of(said(0, "a"), said(1, "b"), said(0, "a"), said(1, "b"), said(0, "a")),
				this.bob.received);
		assertEquals(said(0, "a"), this.alice.received.get(5));

		this.start("interval: 0\nsequential: false\n" + TWO);
		this.server.tick(200);
		// 200 ticks at one broadcast per 20 gives 10, each picked from the two messages.
		assertEquals(10, this.bob.received.size());
		for (final String line : this.bob.received) {
			assertTrue(line.equals(said(0, "a")) || line.equals(said(1, "b")), line);
		}

		// The first run broadcasts at once, the next only after 120 seconds.
		this.start(null);
		this.server.tick(200);
		// 120 seconds is 2400 ticks, so 200 ticks hold only the first run, which shows the
		// placeholder under id 0.
		assertEquals(List.of(said(0, "<no messages set>")), this.bob.received);
	}

	@Test
	void statusForPlayerOperatorAndConsole() throws Exception {
		this.start(TWO);
		final List<String> status = List.of(TAG + "Helping every 120 seconds with 2 messages loaded.",
				TAG + "/hm <messageid>" + W + " - " + W + "check a message by id.");
		assertEquals(status, this.run(this.bob, "/hm"));
		final List<String> forOp = new ArrayList<>(status);
		forOp.add(TAG + "Do /hm help for op commands.");
		// An operator gets the player's status plus one line pointing to the op help.
		assertEquals(forOp, this.run(this.alice, "/hm"));
		this.server.runLine("/hm");
		// The console is not a player and gets only the usage.
		assertEquals(List.of(USAGE), this.server.console.received);
	}

	@Test
	void messageById() throws Exception {
		this.start(TWO);
		final List<String> second = List.of(HEAD + "Message 1: " + W + "b");
		assertEquals(second, this.run(this.bob, "/hm 1"));
		assertEquals(second, this.run(this.alice, "/hm 1"));
		// With two messages, id 2 is out of range. Like -1 and a non-number, it gives usage, as
		// does help from a non-operator.
		assertEquals(List.of(USAGE), this.run(this.bob, "/hm 2"));
		assertEquals(List.of(USAGE), this.run(this.alice, "/hm -1"));
		assertEquals(List.of(USAGE), this.run(this.alice, "/hm foo"));
		assertEquals(List.of(USAGE), this.run(this.bob, "/hm help"));
	}

	@Test
	void helpForOperator() throws Exception {
		this.start(null);
		final List<String> help = this.run(this.alice, "/hm help");
		assertEquals(12, help.size());
		assertEquals(TAG + "/hm delay <seconds>" + W + " - " + W + "sets the help delay.", help.get(0));
		// The ? argument must give exactly the same twelve help lines.
		assertEquals(help, this.run(this.alice, "/hm ?"));
	}

	@Test
	void addBroadcastsAndPushesTheTimer() throws Exception {
		this.start(TWO);
		// The reply is followed at once by a broadcast of the new message under id 2.
		assertEquals(List.of(TAG + "Added: " + W + "Hello big world", said(2, "Hello big world")),
				this.run(this.alice, "/hm add Hello big world"));
		this.server.tick(20);
		// Bob's only line is that broadcast. No timer broadcast follows within these 20 ticks.
		assertEquals(List.of(said(2, "Hello big world")), this.bob.received);
		assertEquals(List.of("a", "b", "Hello big world"), this.plugin.messages);
	}

	@Test
	void removeMovesLaterIdsDown() throws Exception {
		this.start("Messages: [a, b, c]\n");
		assertEquals(List.of(HEAD + "Removed: " + W + "a"), this.run(this.alice, "/hm remove 0"));
		// After removing id 0, b moves down to id 0, and with two left, remove 2 is out of range.
		assertEquals(List.of(HEAD + "Message 0: " + W + "b"), this.run(this.bob, "/hm 0"));
		assertEquals(List.of(USAGE), this.run(this.alice, "/hm remove 2"));
		assertEquals(List.of(USAGE), this.run(this.alice, "/hm remove x"));
		this.start(null);
		// An empty list is answered with a message rather than usage.
		assertEquals(List.of(TAG + "Nothing to remove."), this.run(this.alice, "/hm remove 0"));
	}

	@Test
	void delayIsAtLeastTenSeconds() throws Exception {
		this.start(null);
		// A requested 5 seconds is raised to the minimum of 10.
		assertEquals(List.of(TAG + "Help Message Delay Set: 10"), this.run(this.alice, "/hm delay 5"));
		assertEquals(List.of(TAG + "Help Message Delay Set: 30"), this.run(this.alice, "/hm delay 30"));
		assertEquals(List.of(USAGE), this.run(this.alice, "/hm delay x"));
	}

	@Test
	void checkForAnyPlayer() throws Exception {
		this.start(TWO);
		// check works for a non-operator as well.
		assertEquals(List.of(HEAD + "Message 1: " + W + "b"), this.run(this.bob, "/hm check 1"));
		assertEquals(List.of(USAGE), this.run(this.bob, "/hm check x"));
		this.start(null);
		assertEquals(List.of(TAG + "Nothing to check."), this.run(this.bob, "/hm check 0"));
	}

	@Test
	void displayBroadcasts() throws Exception {
		this.start(TWO);
		assertEquals(List.of(TAG + "Displaying Message 1...", said(1, "b")),
				this.run(this.alice, "/hm display 1"));
		// display reaches every online player, not only the sender.
		assertEquals(List.of(said(1, "b")), this.bob.received);
		assertEquals(List.of(USAGE), this.run(this.alice, "/hm display x"));
	}

	@Test
	void colorsChangeOrAreRefused() throws Exception {
		this.start(null);
		this.run(this.alice, "/hm bracketcolor c");
		this.run(this.alice, "/hm titlecolor 2");
		final String head = ChatColor.RED + "[" + ChatColor.DARK_GREEN + "HelpMessage" + ChatColor.RED
				+ "] " + ChatColor.YELLOW;
		// After the c and 2 changes, the reply already uses the new colours, and upper-case E is
		// taken as e.
		assertEquals(List.of(head + "Color Updated."), this.run(this.alice, "/hm messagecolor E"));
		assertEquals(List.of(head + "Not a recognized color code. (g)"),
				this.run(this.alice, "/hm titlecolor g"));
	}

	@Test
	void titleTakesTheFirstWord() throws Exception {
		this.start(null);
		final String head = W + "[" + W + "New" + W + "] " + W;
		assertEquals(List.of(head + "Title changed."), this.run(this.alice, "/hm title New Name"));
		// Two spaces split into an empty first word, which is refused. The title stays New.
		assertEquals(List.of(head + "That is not a valid name."), this.run(this.alice, "/hm title  x"));
	}

	@Test
	void sequentialOrRandom() throws Exception {
		this.start(null);
		// no selects random order, and TRUE in capitals selects sequential.
		assertEquals(List.of(TAG + "Set for random display."), this.run(this.alice, "/hm sequential no"));
		assertFalse(this.plugin.sequential);
		assertEquals(List.of(TAG + "Set for sequential display."),
				this.run(this.alice, "/hm sequential TRUE"));
		assertTrue(this.plugin.sequential);
	}

	@Test
	void saveWritesCodesAndLoadDropsLaterEdits() throws Exception {
		this.start(TWO);
		this.run(this.alice, "/hm delay 30");
		this.run(this.alice, "/hm bracketcolor 4");
		this.run(this.alice, "/hm save");
		final String saved = Files.readString(HelpMessage.hmConfig.toPath());
		// The colour is saved as a quoted string '4', while the interval stays a plain number.
		assertTrue(saved.contains("interval: 30\n") && saved.contains("bracketcolor: '4'\n")
				&& saved.contains("- b\n"), saved);
		this.run(this.alice, "/hm add c");
		this.run(this.alice, "/hm delay 50");
		this.run(this.alice, "/hm bracketcolor 1");
		this.run(this.alice, "/hm load");
		// Loading returns to the saved state: the added c, the 50 seconds and the new bracket
		// colour are all dropped.
		assertEquals(ChatColor.DARK_RED + "[" + W + "HelpMessage" + ChatColor.DARK_RED + "] " + W
				+ "Helping every 30 seconds with 2 messages loaded.", this.run(this.bob, "/hm").get(0));
	}

	@Test
	void disableStopsTheTimerAndSaves() throws Exception {
		this.start("interval: 0\n" + TWO);
		this.run(this.alice, "/hm delay 30");
		this.server.runLine("stop");
		// An interval of 0 would broadcast five times in 100 ticks, so silence shows the timer is
		// cancelled.
		this.server.tick(100);
		assertEquals(List.of(), this.bob.received);
		// The delay set before stop is found in the file, so disabling wrote the configuration.
		assertTrue(Files.readString(HelpMessage.hmConfig.toPath()).contains("interval: 30\n"));
	}

	@Test
	void operatorCommandFromPlayerGivesUsage() throws Exception {
		this.start(null);
		assertEquals(List.of(USAGE), this.run(this.bob, "/hm delay 5"));
		// The refused command leaves the interval at its default.
		assertEquals(120, this.plugin.interval);
	}

	@Test
	void getListAndColorCodes() throws Exception {
		this.start(TWO);
		final YamlConfiguration config = YamlConfiguration.loadConfiguration(HelpMessage.hmConfig);
		final List<String> def = new LinkedList<>();
		// A LinkedList default comes back as the same object even when the key exists. An
		// ArrayList default yields the stored list instead.
		assertSame(def, this.plugin.getList(config, "Messages", def));
		assertSame(def, this.plugin.getList(config, "missing", def));
		assertEquals(List.of("a", "b"), this.plugin.getList(config, "Messages", new ArrayList<>()));
		for (final ChatColor color : ChatColor.values()) {
			// getColorCode and getColor must round-trip for all sixteen colours.
			assertEquals(color, this.plugin.getColor(this.plugin.getColorCode(color)));
		}
		assertEquals(ChatColor.LIGHT_PURPLE, this.plugin.getColor("D"));
		// An unknown code falls back to WHITE.
		assertEquals(ChatColor.WHITE, this.plugin.getColor("g"));
	}
}
