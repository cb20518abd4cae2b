package app.content

import dd.g_2
import dd.h_2

object JsonMimeMatcher : h_2 {
    override fun a(contentType: g_2): Boolean {
        val jsonContentType = g_2.a_2.a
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
