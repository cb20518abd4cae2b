package ru.alneria.sdk.platform

/**
 * Native helpers of the platform package: locale parsing and formatting.
 */
internal object PlatformGlobal {
    @JvmStatic
    external fun `$makeLocale`(localeStr: String): Locale

    @JvmStatic
    external fun `$toLocalePosix`(locale: Locale): String
}
