package content

import io.ktor.http.ContentType
import io.ktor.http.HeadersBuilder

/**
 * Each call starts from a fresh builder, so no headers carry over.
 */
internal fun build(block: HeadersBuilder.() -> Unit): ContentType {
    val header = HeadersBuilder()
    header.block()

    return header.build()
}
