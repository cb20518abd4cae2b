// Stand-in for the phone-verification SDK (not served by any registry): only the members this app calls. Nothing is verified; calls are accepted and dropped.
package ru.pelraro.libverify.platform.huawei;

import android.util.Log;

/** The SDK's Huawei messaging part: only its logger, which writes to the Android log. */
public final class HuaweiCoreService {
    public static final Logger log = new Logger();

    private HuaweiCoreService() {
    }

    public static final class Logger {
        public void info(String tag, String message) {
            Log.i(tag, message);
        }

        public void debug(String tag, String message) {
            Log.d(tag, message);
        }

        public void error(String tag, String message, Throwable error) {
            Log.e(tag, message, error);
        }
    }
}
