/*
 * Pairs a name with an integer count, both public and final, so they are fixed at construction.
 */
package brivanor.system.progress;

public class LabeledValue {
    public final String name;
    public final int count;

    public LabeledValue(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
