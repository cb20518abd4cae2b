/*
 * Represents a body with no content and a content length of zero.
 */
package content

import io.ktor.http.content.OutgoingContent

public data object EmptyContent : OutgoingContent.NoContent() {
    override val contentLength: Long = 0L
    override fun toString(): String = "EmptyContent"
}
