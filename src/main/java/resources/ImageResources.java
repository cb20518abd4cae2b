package resources;

/** Image (bitmap) resource ids the push notifications decode. */
public final class ImageResources {
    public static int notificationLargeIcon = R.drawable.notificationLargeIcon;
}
