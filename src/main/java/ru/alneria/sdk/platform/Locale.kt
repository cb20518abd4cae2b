/*
 * Pairs a language with a region, and delegates conversion to and from a single string to
 * PlatformGlobal.
 */
package ru.alneria.sdk.platform

import kotlin.jvm.JvmStatic

data class Locale(
    val language: String,
    val region: String,
) {
    companion object {
        @JvmStatic
        fun makeLocale(localeStr: String): Locale {
            return PlatformGlobal.`$makeLocale`(localeStr)
        }
    }

    fun toLocalePosix(): String {
        return PlatformGlobal.`$toLocalePosix`(this)
    }
}
