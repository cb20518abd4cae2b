/*
 * Implements Ktor's ContentTypeMatcher so that both plain application/json and any application
 * subtype ending in +json count as JSON.
 */
package app.content

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher

object JsonMimeMatcher : ContentTypeMatcher {
    override fun contains(contentType: ContentType): Boolean {
        val jsonContentType = ContentType.Application
        return if (contentType.match(jsonContentType.Json)) {
            true
        } else {
            // Also accept structured-syntax types ending in "+json"
            val contentSubtype = contentType.withoutParameters().toString()
            (contentSubtype.startsWith("application/") &&
                    contentSubtype.endsWith("+json", ignoreCase = true))
        }
    }
}
