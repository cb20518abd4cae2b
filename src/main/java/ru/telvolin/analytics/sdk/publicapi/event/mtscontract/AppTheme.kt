/*
 * Lists app theme values as nested subclasses with fixed strings, plus Custom for any other
 * string. It is deprecated in favour of the event2 AppTheme.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на "
            + "[ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AppTheme]"
)
abstract class AppTheme private constructor(val value: String) {

    class SysDark : AppTheme("system_dark")

    class SysLight : AppTheme("system_light")

    class UserDark : AppTheme("user_dark")

    class UserLight : AppTheme("user_light")

    class Dark : AppTheme("dark")

    class Light : AppTheme("light")

    class Custom(value: String) : AppTheme(value)

    companion object {
        /**
         * empty is one shared Custom instance holding the empty string. Here value is
         * non-nullable, so this type has no null variant.
         */
        val empty = Custom("")
    }
}
