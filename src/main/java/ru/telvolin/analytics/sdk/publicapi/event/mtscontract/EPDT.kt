/*
 * Each subclass fixes the nullable string in value: Nullable gives null, Delivery and Pickup give
 * fixed strings, and Custom passes a caller string through.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

/**
 * Способы получения
 */
@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPDT]"
)
public sealed class EPDT(
    public val value: String?,
) {

    public class Nullable : EPDT(null)

    public class Delivery : EPDT("dostavka")

    public class Pickup : EPDT("samovyvoz")

    public class Custom(value: String) : EPDT(value)

    public companion object {

        /**
         * Shared instance whose value is an empty string rather than null.
         */
        public val empty: Custom = Custom("")
    }
}
