// Stand-in for the Huawei HMF tasks library (not served by any registry): only the members this app calls.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    private static final Executor MAIN = command -> new Handler(Looper.getMainLooper()).post(command);

    private TaskExecutors() {
    }

    /** The main thread, as in the SDK. */
    public static Executor defaultExecutor() {
        return MAIN;
    }
}
