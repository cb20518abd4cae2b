/*
 * Copies a read channel into a new one through a pooled buffer, giving the listener the running
 * byte total after each chunk. The new channel is returned at once, while the copy runs in a
 * writer coroutine.
 */
package content

import io.ktor.utils.io.*
import kotlin.coroutines.CoroutineContext
import app.http.progress.ProgressListener
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import pool.ByteArrayPool

@OptIn(DelicateCoroutinesApi::class)
internal fun ByteReadChannel.copyTo(
    context: CoroutineContext,
    size: Long?,
    listener: ProgressListener
): ByteReadChannel = GlobalScope.writer(context, autoFlush = true) {
    var bytesCopied = 0L

    val byteArrayPool = ByteArrayPool.pool
    val buffer = byteArrayPool.obtain()

    try {
        while (!this@copyTo.isClosedForRead) {
            val count = this@copyTo.readAvailable(buffer)
            // A read of zero bytes loops again until the source is closed.
            if (count <= 0) continue

            channel.writeFully(buffer, 0, count)
            bytesCopied += count

            listener.reportProgress(bytesCopied, size)
        }

        val cause = this@copyTo.closedCause
        // Closing with the source's cause passes a failure downstream, while a null cause closes
        // it normally.
        channel.close(cause)

        // An empty stream never reports inside the loop, so one report of 0 bytes is sent here.
        if (cause == null && bytesCopied == 0L) {
            listener.reportProgress(bytesCopied, size)
        }

    } finally {
        // The finally block returns the buffer to the pool even when the copy fails or is
        // cancelled.
        byteArrayPool.recycle(buffer)
    }

}.channel
