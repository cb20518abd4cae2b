/*
 * Wraps an okio Sink so that I/O failures reach a callback instead of the caller. The hasErrors
 * flag is shared by write, flush and close.
 */
package disk.cache

import java.io.IOException
import okio.Buffer
import okio.Sink
import okio.Timeout

/**
 * Forwards to [delegate] and reports [IOException]s through [onException] instead of throwing them.
 * Once a failure was seen, further writes are discarded.
 */
internal class FaultHidingSink(
    private val delegate: Sink,
    private val onException: (IOException) -> Unit,
) : Sink {
    private var hasErrors = false

    override fun write(source: Buffer, byteCount: Long) {
        if (hasErrors) {
            // Skipping still consumes byteCount bytes from source, so the caller's buffer advances
            // as if the write had succeeded.
            source.skip(byteCount)
            return
        }

        try {
            delegate.write(source, byteCount)
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun flush() {
        try {
            // Unlike write, flush and close still reach the delegate after an earlier failure.
            delegate.flush()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun close() {
        try {
            delegate.close()
        } catch (e: IOException) {
            hasErrors = true
            onException(e)
        }
    }

    override fun timeout(): Timeout {
        return delegate.timeout()
    }
}
