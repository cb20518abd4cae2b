/*
 * URI helpers that wrap the work in runCatching, so exceptions come back inside a Result instead
 * of being thrown.
 */
package ru.telvolin.analytics.sdk

import android.net.Uri

internal object UriUtils {

    @JvmStatic
    fun stripQuery(uri: Uri): Result<String?> {
        return runCatching {
            uri.buildUpon()
                .clearQuery()
                .build()
                ?.toString()
        }
    }

    @JvmStatic
    fun getQueryParams(uri: Uri): Result<Map<String, Any?>?> {
        return runCatching {
            val map = buildMap {
                for (key in uri.queryParameterNames) {
                    val values = uri.getQueryParameters(key)
                    if (values.isEmpty()) continue
                    // A key with one value maps to that string. A repeated key such as a=1&a=2
                    // maps to the list [1, 2].
                    val value: Any = if (values.size == 1) values.first() else values
                    put(key, value)
                }
            }

            // When no key has a value, the result is null rather than an empty map.
            map.takeIf { it.isNotEmpty() }
        }
    }

    @JvmStatic
    fun isValidUrl(url: String): Boolean {
        return android.util.Patterns.WEB_URL.matcher(url).matches()
    }

}
