package content

import headers.ContentType
import headers.HeadersBuilder

/**
 * Each call starts from a fresh builder, so no headers carry over.
 */
internal fun build(block: HeadersBuilder.() -> Unit): ContentType {
    val header = HeadersBuilder()
    header.block()

    return header.build()
}
