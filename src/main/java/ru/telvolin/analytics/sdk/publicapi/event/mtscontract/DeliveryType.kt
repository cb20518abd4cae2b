/*
 * Lists delivery type values as fixed strings, plus Custom for any other. It is deprecated in
 * favour of the event2 DeliveryType.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на "
            + "[ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.DeliveryType]"
)
abstract class DeliveryType private constructor(val value: String?) {
    /**
     * Nullable yields a null value, whereas empty yields "".
     */
    class Nullable : DeliveryType(null)

    class Delivery : DeliveryType("dostavka")

    class Pickup : DeliveryType("samovyvoz")

    class Custom(value: String) : DeliveryType(value)

    companion object {
        val empty = Custom("")
    }
}
