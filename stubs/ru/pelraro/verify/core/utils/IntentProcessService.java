// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.verify.core.utils;

import android.content.Context;
import android.content.Intent;

public final class IntentProcessService {
    private IntentProcessService() {
    }

    public static void startIntent(Context context, Intent intent) {
    }
}
