package brivanor.system.wallpaper.model;

/**
 * Posted when notification access has been granted.
 */
public class NotificationPermissionEvent {
}
