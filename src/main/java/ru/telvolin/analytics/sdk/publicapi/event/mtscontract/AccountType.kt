/*
 * Lists account type values as nested subclasses, each with a fixed value string, plus Custom for
 * any other string. It is deprecated in favour of the event2 AccountType.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на "
            + "[ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AccountType]"
)
abstract class AccountType private constructor(val value: String?) {
    /**
     * Nullable carries a null value, unlike empty below, whose value is the empty string.
     */
    class Nullable : AccountType(null)

    class Mobile : AccountType("mobile")

    class Stv : AccountType("stv")

    class Fix : AccountType("fix")

    class Mgts : AccountType("mgts")

    class Others : AccountType("other_operators")

    class Custom(value: String) : AccountType(value)

    companion object {
        val empty = Custom("")
    }
}
