/*
 * Builds Ktor Headers by running the given block on a fresh HeadersBuilder.
 */
package content

import io.ktor.http.Headers
import io.ktor.http.HeadersBuilder

internal fun build(block: HeadersBuilder.() -> Unit): Headers {
    val header = HeadersBuilder()
    header.block()

    return header.build()
}
