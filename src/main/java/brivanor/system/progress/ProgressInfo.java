/*
 * Holds a total and a done count for one task, plus a completion flag.
 */
package brivanor.system.progress;

public class ProgressInfo {
    public long total;
    public long done;
    public boolean completed;

    /**
     * Integer division truncates, e.g. done 1 of total 3 gives 33, and a total of 0 throws
     * ArithmeticException.
     */
    public int getPercent() {
        return (int) (done * 100L / total);
    }
}
