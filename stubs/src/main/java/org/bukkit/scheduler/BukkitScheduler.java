// Stand-in for the Bukkit API: tasks run by the server's main thread, one tick being 1/20 s.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static final class Task {
		final int id;
		final Runnable run;
		final long period;
		long next;

		Task(int id, Runnable run, long next, long period) { this.id = id; this.run = run; this.next = next; this.period = period; }
	}

	private final Map<Integer, Task> tasks = new LinkedHashMap<>();
	private int ids;
	private long now;

	private synchronized int add(Runnable r, long delay, long period) {
		tasks.put(++ids, new Task(ids, r, now + Math.max(1, delay), period));
		return ids;
	}

	public int scheduleSyncDelayedTask(Plugin p, Runnable r, long delay) { return add(r, delay, -1); }
	public int scheduleSyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return add(r, delay, period); }
	/**
	 * Runs on the ticking thread like a sync task, whereas Bukkit runs it on a worker thread.
	 */
	public int scheduleAsyncRepeatingTask(Plugin p, Runnable r, long delay, long period) { return add(r, delay, period); }
	/**
	 * Gives the id, where Bukkit returns a BukkitTask.
	 */
	public int runTask(Plugin p, Runnable r) { return add(r, 0, -1); }
	public synchronized void cancelTask(int id) { tasks.remove(id); }

	public void tick() {
		List<Task> due;
		synchronized (this) {
			now++;
			due = tasks.values().stream().filter(t -> t.next <= now).toList();
		}
		for (Task t : due) {
			synchronized (this) {
				if (tasks.get(t.id) != t)
					continue;
				if (t.period < 0)
					tasks.remove(t.id);
				else
					t.next = now + Math.max(1, t.period);
			}
			try {
				t.run.run();
			} catch (Throwable e) {
				System.err.println("Task #" + t.id + " generated an exception");
				e.printStackTrace();
			}
		}
	}
}
