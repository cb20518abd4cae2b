/*
 * Nullable string in value: Nullable gives null, four subclasses give fixed strings, and Custom
 * passes a caller string through.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

/**
 * Тип оплаты
 */
@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.PaymentType]"
)
public sealed class PaymentType(
    public val value: String?,
) {

    public class Nullable : PaymentType(null)

    public class OnDelivery : PaymentType("pri_poluchenii")

    public class Online : PaymentType("seichas_onlain")

    /**
     * Subclasses are plain classes without an equals override, so two InstallmentPaymentOnline()
     * instances are not equal under ==; compare value or use an is check instead.
     */
    public class InstallmentPaymentOnline : PaymentType("rassrochka_onlain")

    public class InstallmentPaymentOffice : PaymentType("rassrochka_v_salone_mts")

    public class Custom(value: String) : PaymentType(value)

    public companion object {

        public val empty: Custom = Custom("")
    }
}
