// Stand-in for the Bukkit API (the real one can't be had here): tasks run when their tick comes.
// There is one thread: "asynchronous" tasks run on the tick thread too, in the order they are due.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private static final class Task {
        final Runnable runnable;
        final long period;
        long due;

        Task(Runnable runnable, long due, long period) {
            this.runnable = runnable;
            this.due = due;
            this.period = period;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        schedule(task, 0, 0);
    }

    public void runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) {
        schedule(task, delay, period);
    }

    /**
     * Runs delay ticks from now, then every period ticks when period is above 0. A task scheduled
     * during a tick runs on the next one at the soonest.
     */
    void schedule(Runnable task, long delay, long period) {
        tasks.add(new Task(task, currentTick + delay, period));
    }

    public void tick() {
        currentTick++;
        for (Task task : new ArrayList<>(tasks)) {
            if (task.due > currentTick) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (task.period > 0) {
                task.due += task.period;
            } else {
                tasks.remove(task);
            }
        }
    }
}
