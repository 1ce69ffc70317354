/* Stand-in of the Spigot 1.16 API for CityBuild's build and tests; not the real Spigot. */
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * The stand-in server's scheduler: sync tasks run on server ticks (20 a second), a task with a
 * delay of 0 on the next tick; async tasks on a thread of their own.
 */
public class TickScheduler implements BukkitScheduler {
    private class Task implements BukkitTask {
        final Runnable runnable;
        final long period;
        long due;
        boolean cancelled;

        Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.due = tick + Math.max(delay, 1);
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private long tick;
    private int ids;

    /** Runs one tick: every task that is due, repeating ones again after their period. */
    public void tick() {
        tick++;
        for (Task task : tasks) {
            if (task.cancelled || task.due > tick) continue;
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().report("Task threw", e);
            }
            if (task.period > 0) {
                task.due = tick + task.period;
            } else {
                task.cancelled = true;
            }
        }
        tasks.removeIf(task -> task.cancelled);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, delay, Math.max(period, 1));
        tasks.add(task);
        return task;
    }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable runnable) {
        Task task = new Task(runnable, 0, 0);
        tasks.add(task);
        return task;
    }

    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable runnable, long delay) {
        tasks.add(new Task(runnable, delay, 0));
        // The returned number is not linked to the task.
        return ++ids;
    }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable runnable) {
        Thread thread = new Thread(runnable, plugin.getName() + " async");
        thread.setDaemon(true);
        thread.start();
        // Cancel interrupts the thread; Spigot's does not interrupt a running async task.
        return thread::interrupt;
    }
}
