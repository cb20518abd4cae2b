/*
 * Runs each task on the Android main thread, immediately when the caller is already on it.
 */
package ru.alneria.sdk.platform

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

object DirectUiThreadExecutor : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(r: Runnable) {
        if (handler.looper.thread != Thread.currentThread()) {
            // From any other thread, the task is queued on the main looper and runs later.
            handler.post(r)
        } else {
            r.run()
        }
    }
}
