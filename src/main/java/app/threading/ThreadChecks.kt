/*
 * Throws IllegalStateException through check whenever the current thread's Looper is not the main
 * Looper.
 */
package app.threading

import android.os.Looper

fun assertMainThread(): Unit =
    check(Looper.getMainLooper() == Looper.myLooper()) {
        "The method must be called on the main thread"
    }

fun assertMainThreadWithReason(reason: String): Unit =
    check(Looper.getMainLooper() == Looper.myLooper()) {
        "The method must be called on the main thread. Reason: $reason."
    }
