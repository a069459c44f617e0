/*
 * Subclass of ProgressBase that adds no members of its own.
 */
package brivanor.system.progress;

public class DefaultProgress extends ProgressBase {
}
