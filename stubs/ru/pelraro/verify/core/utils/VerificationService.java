// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.verify.core.utils;

import android.content.Context;

public final class VerificationService {
    private VerificationService() {
    }

    public static void sendMessage(Context context, Object message, boolean highPriority) {
    }

    public static void notifyMessage(Object message) {
    }

    public static void startVerification() {
    }
}
