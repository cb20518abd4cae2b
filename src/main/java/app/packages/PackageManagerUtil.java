package app.packages;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * PackageManager look-ups without the checked exception: null when the package is not installed.
 */
public final class PackageManagerUtil {

    private PackageManagerUtil() {
    }

    public static ApplicationInfo getApplicationInfo(PackageManager packageManager, String packageName, int flags) {
        try {
            return packageManager.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
