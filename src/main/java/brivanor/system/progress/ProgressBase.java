/*
 * Empty base class; DefaultProgress extends it without adding anything.
 */
package brivanor.system.progress;

public class ProgressBase {
}
