/*
 * Wraps system-originated inputs (short links, cross-auth state with an optional URL, and deep
 * links) as Event2 values so they travel the same tracking path as ordinary events. Because the
 * interface is sealed, a `when` over its subclasses can be exhaustive. A DeepLink can only be
 * built through fromUri, which returns null when no usable route can be taken from the Uri.
 */
package ru.telvolin.analytics.sdk.tracker.converter

import android.net.Uri
import ru.telvolin.analytics.sdk.UriUtils
import ru.telvolin.analytics.sdk.publicapi.event2.Event2

internal sealed interface PublicSystemEventWrapper: Event2 {

    /**
     * Системная обертка короткой ссылки
     */
    class ShortLink(
        val shortLink: String,
        val customDimensions: Map<String, Any>? = null
    ) : PublicSystemEventWrapper

    class CrossAuth(
        val state: String,
        val url: String?,
        val customDimensions: Map<String, Any>? = null
    ) : PublicSystemEventWrapper

    /** Системная обертка диплинка
     */
    class DeepLink private constructor(
        val deeplinkRoute: String,
        val referrer: Map<String, Any>?,
        val queryParams: Map<String, Any>?,
        val customDimensions: Map<String, Any>?,
    ) : PublicSystemEventWrapper {
        companion object {

            fun fromUri(
                uri: Uri,
                customDimensions: Map<String, Any>? = null
            ): DeepLink? {
                // If stripping the query fails or leaves a blank route, fromUri returns null, so
                // every DeepLink has a non-blank route.
                val route = UriUtils.stripQuery(uri).getOrNull()?.takeIf { it.isNotBlank() } ?: return null

                // One referrer value is stored as a String and several as a List: "?referrer=a"
                // gives {referrer=a}, "?referrer=a&referrer=b" gives {referrer=[a, b]}. No
                // referrer, or a non-hierarchical Uri whose getQueryParameters throws, gives null.
                val referrerMap: Map<String, Any>? = runCatching {
                    buildMap {
                        val valuesCore = uri.getQueryParameters("referrer")
                        when {
                            !valuesCore.isNullOrEmpty() -> put("referrer", if (valuesCore.size == 1) valuesCore.first() else valuesCore)
                        }

                    }.takeIf { it.isNotEmpty() }
                }.getOrNull()

                val queryParams: Map<String, Any>? = UriUtils.getQueryParams(uri).getOrNull() as Map<String, Any>?

                return DeepLink(
                    deeplinkRoute = route,
                    referrer = referrerMap,
                    queryParams = queryParams,
                    customDimensions = customDimensions
                )
            }

        }
    }
}
