// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.libverify.api;

import android.content.Context;

import java.util.Map;

/** The SDK's static entry points (under the names the app calls them by). */
public final class f_2 {
    private static final e_2 API = new e_2();

    private f_2() {
    }

    /** Initialises the SDK for the application; nothing to set up here. */
    public static void i(Context context) {
    }

    /** Second initialisation step the app calls after i; nothing to do here. */
    public static void c(Context context) {
    }

    /** The verification API of this process. */
    public static e_2 e(Context context) {
        return API;
    }

    /** A push message meant for the SDK; dropped. */
    public static void d(Context context, String from, Map<String, String> data) {
    }

    /** The push token changed; nothing to refresh here. */
    public static void j(Context context) {
    }
}
