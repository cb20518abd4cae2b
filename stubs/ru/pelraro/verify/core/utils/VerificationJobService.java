// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.verify.core.utils;

import android.content.Context;

/** The job-based path; it reports each call as handled. */
public final class VerificationJobService {
    private VerificationJobService() {
    }

    public static boolean sendMessage(Context context, Object message) {
        return true;
    }

    public static boolean notifyMessage(Context context, Object message) {
        return true;
    }

    public static boolean startVerification(Context context) {
        return true;
    }
}
