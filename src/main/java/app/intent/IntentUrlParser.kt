/*
 * Pulls pieces out of an intent-style URL by cutting text between fixed markers, with no real
 * parsing of its fields.
 */
package app.intent

import android.net.Uri

/**
 * Парсер intent-ссылок вида:
 * intent://host/path#Intent;scheme=https;action=android.intent.action.VIEW;package=<package>;category=android.intent.category.BROWSABLE;end
 */
internal object IntentUrlParser {
    fun toUri(url: String): Uri {
        val scheme = url.substringAfter("scheme=").substringBefore(";package=")
        val path = url.substringAfter("intent://").substringBefore("#Intent")
        return Uri.parse("$scheme://$path")
    }

    fun extractPackage(url: String): String = url.substringAfter(";package=").substringBefore(";end")
}
