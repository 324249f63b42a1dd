// Stand-in for the Bukkit API's scheduler: sync tasks run when the server ticks, async tasks on another thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final class Task implements BukkitTask {
        final int id = ++lastId;
        final Runnable runnable;
        final long period;
        long nextRun;
        volatile boolean cancelled;

        Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        @Override
        public int getTaskId() {
            return id;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private final List<Future<?>> started = new ArrayList<>();
    private final ExecutorService async = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Server async task");
        t.setDaemon(true);
        return t;
    });
    private int lastId;
    private long currentTick;

    /**
     * The plugin argument is ignored here, while Bukkit throws IllegalPluginAccessException when a
     * disabled plugin schedules a task.
     */
    public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return add(new Task(task, delay, -1));
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        // Any period below one becomes one, so -1 repeats every tick here, while Bukkit treats -1
        // or less as a task that runs once.
        return add(new Task(task, delay, Math.max(1, period)));
    }

    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task t = new Task(task, 0, -1);
        // The async task starts at once, without waiting for a tick, while Bukkit hands async
        // tasks to its pool on the next server tick.
        started.add(async.submit(() -> {
            if (!t.cancelled)
                task.run();
        }));
        return t;
    }

    /** Waits up to ms for the async tasks started so far: a server has finished them before players join. */
    public void awaitAsync(long ms) {
        List<Future<?>> pending;
        synchronized (this) {
            pending = new ArrayList<>(started);
            started.clear();
        }
        for (Future<?> f : pending) {
            try {
                f.get(ms, TimeUnit.MILLISECONDS);
            } catch (ExecutionException e) {
                System.out.println("[Server] Async task threw " + e.getCause());
            } catch (InterruptedException | TimeoutException e) {
                // still running: it goes on
            }
        }
    }

    public long getCurrentTick() {
        return currentTick;
    }

    private Task add(Task t) {
        tasks.add(t);
        return t;
    }

    /** Advances one tick and runs the sync tasks due on it. */
    public void tick() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            tasks.removeIf(t -> t.cancelled);
            for (Task t : tasks)
                if (t.nextRun <= currentTick)
                    due.add(t);
        }
        for (Task t : due) {
            if (t.cancelled)
                continue;
            try {
                t.runnable.run();
            } catch (RuntimeException e) {
                System.out.println("[Server] Task #" + t.id + " threw " + e);
                e.printStackTrace(System.out);
            }
            synchronized (this) {
                if (t.period > 0)
                    t.nextRun = currentTick + t.period;
                else
                    t.cancelled = true;
            }
        }
    }

    public void shutdown() {
        synchronized (this) {
            tasks.forEach(Task::cancel);
        }
        async.shutdownNow();
        try {
            async.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
