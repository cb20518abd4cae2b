package app.content

import io.ktor.http.ContentType
import io.ktor.http.ContentTypeMatcher

object JsonMimeMatcher : ContentTypeMatcher {
    override fun a(contentType: ContentType): Boolean {
        val jsonContentType = ContentType.a_2.a
        // Matches the full JSON type first; otherwise falls through to the subtype check below.
        return if (contentType.g(jsonContentType.c())) {
            true
        } else {
            // Also accept structured-syntax types ending in "+json"
            val contentSubtype = contentType.i().toString()
            (jsonContentType.a(contentSubtype) &&
                    contentSubtype.endsWith("+json", ignoreCase = true))
        }
    }
}
