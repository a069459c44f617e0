/*
 * Keeps one shared ProgressInfo per tag in a static concurrent map. update creates the entry on
 * first use or overwrites its counts in place, and complete flags an existing entry as finished.
 */
package brivanor.system.progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ProgressTracker {

    public static Map<String, ProgressInfo> progressMap = new ConcurrentHashMap<>();

    public ProgressTracker() {
    }

    public static ProgressInfo update(String tag, long total, long done) {
        if (progressMap.containsKey(tag)) {
            ProgressInfo info = progressMap.get(tag);
            info.total = total;
            info.done = done;
        } else {
            ProgressInfo progressInfo = new ProgressInfo();
            progressInfo.total = total;
            progressInfo.done = done;
            progressMap.put(tag, progressInfo);
        }
        // The returned object is the one held in the map, so callers see later updates to it.
        return progressMap.get(tag);
    }

    /**
     * Unknown tags are ignored and no entry is created.
     */
    public static void complete(String tag) {
        if (progressMap.containsKey(tag)) {
            ProgressInfo info = progressMap.get(tag);
            info.completed = true;
        }
    }
}
