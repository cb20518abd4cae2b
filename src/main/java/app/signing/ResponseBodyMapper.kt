/*
 * Turns outgoing Ktor content into a ByteReadChannel that can be read, and picks the conversion by
 * the kind of content.
 */
package app.signing

import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteChannel
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object ResponseBodyMapper {
    suspend fun convertResponse(
        content: OutgoingContent,
        loggingScope: CoroutineScope,
    ) = when (content) {
        is OutgoingContent.ByteArrayContent -> ByteReadChannel(content.bytes())
        is OutgoingContent.ReadChannelContent -> content.readFrom()
        is OutgoingContent.WriteChannelContent -> {
            val channel = ByteChannel()
            // The content is written in the logging scope while the channel is read here.
            loggingScope.launch {
                try {
                    // If writing fails, the channel is cancelled with the cause so the reader sees
                    // the error, and the cause is rethrown into the scope.
                    content.writeTo(channel)
                    channel.flushAndClose()
                } catch (cause: Throwable) {
                    channel.cancel(cause)
                    throw cause
                }
            }
            channel
        }
        else -> ByteReadChannel.Empty
    }
}
