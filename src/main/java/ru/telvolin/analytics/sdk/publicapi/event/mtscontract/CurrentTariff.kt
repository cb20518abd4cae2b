/*
 * Lists the values for the current tariff, plus Custom for any other string. It is deprecated in
 * favour of the event2 CurrentTariff.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на "
            + "[ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.CurrentTariff]"
)
abstract class CurrentTariff private constructor(val value: String) {

    /**
     * Sends the literal four-letter string "null", not a null value, because value is non-nullable
     * in this type.
     */
    class Null : CurrentTariff("null")

    class Trial : CurrentTariff("trial")

    class Custom(value: String) : CurrentTariff(value)

    companion object {
        val empty = Custom("")
    }
}
