package util

import android.util.Log

/**
 * Closing helpers for the map SDK's subscriptions and native handles: a failure while closing is
 * logged and swallowed, so one broken resource does not stop the others from being released.
 */
object AutoCloseables {
    @JvmStatic
    fun close(closeable: AutoCloseable) {
        try {
            closeable.close()
        } catch (e: Exception) {
            Log.w("AutoCloseables", "close failed", e)
        }
    }
}

/** Closes this resource, logging instead of throwing on failure. */
fun AutoCloseable.closeSafely() = AutoCloseables.close(this)

/** Closes this resource and ignores any failure. */
fun AutoCloseable.closeQuietly() {
    try {
        close()
    } catch (_: Exception) {
    }
}
