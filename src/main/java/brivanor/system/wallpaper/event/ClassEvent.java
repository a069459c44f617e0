package brivanor.system.wallpaper.event;

/**
 * Names the screen class that has just come to the front.
 */
public class ClassEvent {
    public String className;
}
