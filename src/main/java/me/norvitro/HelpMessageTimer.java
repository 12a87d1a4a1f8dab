/*
 * Broadcasts one help message whenever the plugin's interval has passed since lastTime, taking the
 * next message in order or a random one according to the plugin's sequential flag. The plugin runs
 * it every second and resets lastTime after manual broadcasts. Because lastTime starts at 0, the
 * first run broadcasts immediately.
 */
package me.norvitro;

import java.util.Random;

public class HelpMessageTimer implements Runnable {
	private HelpMessage plugin;
	public long lastTime;
	public int lastMsg;
	private Random rnd;

	public HelpMessageTimer(HelpMessage hm) {
		this.plugin = hm;
		this.lastTime = 0L;
		this.lastMsg = -1;
		this.rnd = new Random();
	}

	@Override
	public void run() {
		if (System.currentTimeMillis() >= this.lastTime + (this.plugin.interval * 1000)) {

			String s = "";
			int i = 0;
			if (this.plugin.messages.size() < 1) {
				s = "<no messages set>";
			} else if (this.plugin.messages.size() > 0) {
				if (this.plugin.sequential) {
					this.lastMsg++;
					// messages may have been removed since the last run
					if (this.lastMsg > this.plugin.messages.size() - 1) {
						this.lastMsg = 0;
					}
					i = this.lastMsg;
				} else {
					i = this.rnd.nextInt(this.plugin.messages.size());
				}
				s = this.plugin.messages.get(i);
			}
			this.plugin.broadcast(this.plugin.bracket + "[" + this.plugin.title
					+ this.plugin.announce + " " + i + this.plugin.bracket + "] "
					+ this.plugin.message + s);
			// After the last entry, lastMsg returns to -1 so the next run starts at 0.
			if (this.plugin.sequential && (this.lastMsg == this.plugin.messages.size() - 1)) {
				this.lastMsg = -1;
			}
			this.lastTime = System.currentTimeMillis();
		}
	}

}
