/*
 * Device helpers: a fixed list of nine filesystem paths ending in su or Superuser.apk, and a
 * lookup that turns an integer network-type code into a "2G" to "5G" label.
 */
package ru.telvolin.analytics.sdk;

import org.jetbrains.annotations.NotNull;

public final class DeviceInfoUtils {
    @NotNull
    public static final String[] superuserPaths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su"};

    // Maps a telephony network type code to its generation label
    public static String getNetworkGeneration(Integer num) {
        // A null code returns null before the switch, which avoids unboxing a null Integer. For
        // example, 13 gives "4G" and 20 gives "5G", while 0 or any unlisted code falls to default
        // and returns null.
        if (num == null) {
            return null;
        }
        switch (num.intValue()) {
            case 1:
            case 2:
            case 4:
            case 7:
            case 11:
            case 16:
                return "2G";
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                return "3G";
            case 13:
            case 18:
            case 19:
                return "4G";
            case 20:
                return "5G";
            default:
                return null;
        }
    }
}
