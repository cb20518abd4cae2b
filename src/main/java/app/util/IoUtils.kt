package app.util

import java.io.Closeable
import java.io.IOException

/** Closing helpers for streams and connections. */
object IoUtils {
    /** Closes [closeable], ignoring a failure to close and a null. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (_: IOException) {
        }
    }
}
