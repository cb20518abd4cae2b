/*
 * Wraps any Ktor OutgoingContent as a read-channel body, so its bytes pass through countedChannel
 * together with the listener used for progress reports. The delegate is turned into a single
 * ByteReadChannel when the object is constructed. Each readFrom call wraps that same channel.
 * Length, headers, content type and status are read live from the delegate.
 */
package app.http.progress

import channels.countedChannel
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.writer
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.GlobalScope

internal class ProgressOutgoingContent(
    private val delegate: OutgoingContent,
    private val callContext: CoroutineContext,
    private val listener: ProgressListener,
) : OutgoingContent.ReadChannelContent() {
    /**
     * Built during construction; for WriteChannelContent this starts the writer coroutine
     * immediately, before any readFrom call.
     */
    private val channel: ByteReadChannel = createChannel(delegate)

    /**
     * Unwraps ContentWrapper layers recursively; for example, a wrapper around a wrapper around
     * byte-array content ends in ByteReadChannel(bytes).
     */
    private fun createChannel(delegate: OutgoingContent): ByteReadChannel = when (delegate) {
        is OutgoingContent.ContentWrapper -> createChannel(delegate.delegate())
        is OutgoingContent.ByteArrayContent -> ByteReadChannel(delegate.bytes())
        is OutgoingContent.NoContent -> ByteReadChannel.Empty
        is OutgoingContent.ReadChannelContent -> delegate.readFrom()
        is OutgoingContent.WriteChannelContent -> GlobalScope.writer(
            callContext,
            autoFlush = true,
        ) {
            // Here `channel` is the writer scope's ByteWriteChannel, not the class property, which
            // is still being initialized.
            delegate.writeTo(channel)
        }.channel
    }

    /**
     * Each property reference forwards every read to the delegate's current value.
     */
    override val contentLength: Long? by delegate::contentLength
    override val headers: Headers by delegate::headers
    override val contentType: ContentType? by delegate::contentType
    override val status: HttpStatusCode? by delegate::status

    override fun readFrom(): ByteReadChannel {
        // contentLength is the delegate's value and may be null when the length is unknown.
        return channel.countedChannel(callContext, contentLength, listener)
    }
}
