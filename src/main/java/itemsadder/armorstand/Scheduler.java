/*
 * Starts plugin tasks on the server scheduler, with delays and periods in ticks.
 */
package itemsadder.armorstand;

import java.util.function.Consumer;

import dev.lone.itemsadder.Main;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitTask;

/**
 * Runs the plugin's tasks on the server scheduler.
 */
public class Scheduler {
    public static BukkitTask runTimer(Consumer<BukkitTask> task, long delay, long period) {
        // The array lets the lambda reach the handle that is assigned after runTaskTimer returns.
        // task thus receives its own BukkitTask and can cancel itself.
        BukkitTask[] self = new BukkitTask[1];
        self[0] = Bukkit.getScheduler().runTaskTimer(Main.getPlugin(), () -> task.accept(self[0]), delay, period);
        return self[0];
    }

    public static BukkitTask runLater(Runnable task, long delay) {
        return Bukkit.getScheduler().runTaskLater(Main.getPlugin(), task, delay);
    }
}
