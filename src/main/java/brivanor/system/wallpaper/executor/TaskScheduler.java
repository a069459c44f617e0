/*
 * Runs tasks on a shared pool of four threads or on the main looper, either now, after a delay, or
 * repeatedly. Repeating tasks are kept in SCHEDULED, keyed by the Runnable itself. This lets
 * removeScheduledTask cancel both the pool repeat and any pending UI post of that same object.
 */
package brivanor.system.wallpaper.executor;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Runs tasks on a background pool or on the UI thread, now or later.
 */
public class TaskScheduler {
    private static final ScheduledExecutorService POOL = Executors.newScheduledThreadPool(4);
    private static final Handler UI = new Handler(Looper.getMainLooper());
    private static final Map<Runnable, ScheduledFuture<?>> SCHEDULED = new ConcurrentHashMap<>();

    public static void run(Runnable task) {
        POOL.execute(task);
    }

    public static void runOnUiThread(Runnable task) {
        // On the main thread the task runs synchronously before this returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            UI.post(task);
        }
    }

    public static void scheduleTaskOnUiThread(long delayMs, Runnable task) {
        UI.postDelayed(task, delayMs);
    }

    public static void schedule(long delayMs, Runnable task) {
        // Pool-delayed tasks are not recorded, so removeScheduledTask does not reach them.
        POOL.schedule(task, delayMs, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs the task every period, whether or not its last run has finished.
     */
    public static void scheduleTaskAtFixedRateIgnoringTaskRunningTime(long delayMs, long periodMs, final Runnable task) {
        // Cancels an earlier repeat of the same task, so rescheduling it replaces the repeat
        // rather than doubling it.
        removeScheduledTask(task);
        SCHEDULED.put(task, POOL.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                // The timer only hands the task off, so with a 100 ms period and a 250 ms task,
                // the runs overlap.
                POOL.execute(task);
            }
        }, delayMs, periodMs, TimeUnit.MILLISECONDS));
    }

    public static void removeScheduledTask(Runnable task) {
        ScheduledFuture<?> future = SCHEDULED.remove(task);
        if (future != null) {
            // False lets a run already handed to the pool finish.
            future.cancel(false);
        }
        // Also drops pending posts of this Runnable from runOnUiThread or scheduleTaskOnUiThread.
        UI.removeCallbacks(task);
    }
}
