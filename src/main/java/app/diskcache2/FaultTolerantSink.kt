/*
 * Wraps a sink so that an IOException from write, flush or close goes to onException instead of
 * being thrown. After any such failure, later writes drop their bytes, while flush and close still
 * reach the delegate.
 */
package app.diskcache2

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

internal class FaultTolerantSink(
    delegate: Sink,
    private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {

    private var hasFailed = false

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            hasFailed = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            super.flush()
        } catch (e: IOException) {
            hasFailed = true
            onException(e)
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        if (hasFailed) {
            // Consumes the bytes as a real write would, so the caller's buffer still drains.
            source.skip(byteCount)
        } else {
            try {
                super.write(source, byteCount)
            } catch (e: IOException) {
                hasFailed = true
                onException(e)
            }
        }
    }
}
