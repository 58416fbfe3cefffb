// Stand-in of the server API (not the real server): tasks run on the ticks they are due, async
// ones off the ticking thread.
package org.bukkit.scheduler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.plugin.Plugin;

/**
 * A class in this stub; Bukkit's BukkitScheduler is an interface.
 */
public class BukkitScheduler {
    private final List<Task> tasks = new CopyOnWriteArrayList<>();
    private final List<Future<?>> running = new CopyOnWriteArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "Scheduler async");
        thread.setDaemon(true);
        return thread;
    });
    private long tick;

    private static class Task {
        final Plugin plugin;
        final Runnable runnable;
        final long period;
        long due;

        Task(Plugin plugin, Runnable runnable, long due, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return scheduleSyncRepeatingTask(plugin, task, delay, 0);
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(plugin, task, tick + Math.max(1, delay), period));
        // The id is the list size, so it can repeat once tasks are removed, while Bukkit gives
        // each task a fresh id.
        return tasks.size();
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        running.add(async.submit(task));
    }

    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(task -> task.plugin == plugin);
    }

    /** One server tick: every sync task due now runs. */
    public void tick() {
        tick++;
        for (Task task : tasks) {
            if (task.due > tick || !tasks.contains(task)) continue;
            if (task.period > 0) task.due += task.period;
            else tasks.remove(task);
            try {
                task.runnable.run();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
    }

    /** Waits for the async tasks started so far. */
    public void awaitAsync() throws InterruptedException, ExecutionException {
        for (Future<?> future : running) future.get();
    }
}
