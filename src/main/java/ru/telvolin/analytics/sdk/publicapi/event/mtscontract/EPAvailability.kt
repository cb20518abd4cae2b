/*
 * Holds a nullable string in value: Nullable gives null, four subclasses each give a fixed string,
 * and Custom passes any caller string through unchanged.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

/**
 * Сегментация наличия товара
 */
@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPAvailability]"
)
public sealed class EPAvailability(
    public val value: String?,
) {

    public class Nullable : EPAvailability(null)

    public class Available : EPAvailability("v_nalichii")

    public class NotAvailable : EPAvailability("net_v_nalichii")

    public class Soon : EPAvailability("skoro_v_prodazhe")

    public class PreOffer : EPAvailability("predzakaz")

    public class Custom(value: String) : EPAvailability(value)

    public companion object {

        /**
         * One shared Custom instance created once with the companion, whose value is an empty
         * string, unlike the null of Nullable.
         */
        public val empty: Custom = Custom("")
    }
}
