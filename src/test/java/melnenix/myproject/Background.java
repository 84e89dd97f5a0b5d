package melnenix.myproject;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Lets the app's background work finish, as time passing on a phone would: turns the main looper
 * (its clock moving with the wall clock) until no AsyncTask, OkHttp call (Retrofit) or plain
 * app thread (new Thread(...), named Thread-N) is running and nothing on the looper is due.
 */
public final class Background {

    private Background() {
    }

    /** Returns false if work was still going on after timeoutMs. */
    public static boolean settle(long timeoutMs) {
        long start = System.currentTimeMillis();
        long last = start;
        int quiet = 0;
        // Two quiet passes in a row are needed, because a task that has just ended may have posted
        // work that one pass would miss.
        while (quiet < 2) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
            long now = System.currentTimeMillis();
            // Advances the looper by the real time since the last pass, so postDelayed callbacks
            // fire as the wall clock would fire them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
            boolean busy = busy() != null || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            // The timeout is checked only while busy. A run that turns quiet twice returns true
            // even if it is past timeoutMs.
            if (busy && now - start > timeoutMs) {
                System.err.println("[settle] still busy after " + timeoutMs + " ms: " + busy());
                return false;
            }
        }
        return true;
    }

    public static boolean settle() {
        return settle(30000);
    }

    /** What is still running, or null. */
    private static String busy() {
        // This cast relies on AsyncTask.THREAD_POOL_EXECUTOR being a ThreadPoolExecutor. A queued
        // task counts as busy before it starts.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        if (pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) return "AsyncTask";
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            // Any live thread with a default Thread-N name counts, including threads the test
            // itself started without a name.
            if (t.isAlive() && (name.startsWith("OkHttp http") || name.matches("Thread-\\d+"))) return name;
        }
        return null;
    }
}
