/*
 * Nullable string in value: Nullable gives null, Karta and Telefon give fixed lowercase strings,
 * and Custom takes any string.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PrCat]"
)
public sealed class PrCat(
    public val value: String?,
) {

    public class Nullable : PrCat(null)

    public class Karta : PrCat("karta")

    public class Telefon : PrCat("telefon")

    public class Custom(value: String) : PrCat(value)

    public companion object {

        /**
         * Shared empty-string instance, not the same as Nullable.
         */
        public val empty: Custom = Custom("")
    }
}
