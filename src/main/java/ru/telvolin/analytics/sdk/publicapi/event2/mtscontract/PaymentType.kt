/*
 * Represents a payment method as a nullable string: four classes return fixed strings, one for
 * on-delivery, one for online and two for installment options, and Custom wraps any caller value.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface PaymentType {

    val value: String?

    class OnDelivery : PaymentType {
        override val value: String
            get() = "pri_poluchenii"
    }

    class Online : PaymentType {
        override val value: String
            get() = "seichas_onlain"
    }

    class InstallmentPaymentOnline : PaymentType {
        override val value: String
            get() = "rassrochka_onlain"
    }

    class InstallmentPaymentOffice : PaymentType {
        override val value: String
            get() = "rassrochka_v_salone_mts"
    }

    class Custom(override val value: String?) : PaymentType


    companion object{
        /**
         * empty carries "" and nullable carries null, and each is built once.
         */
        @JvmStatic
        val empty: Custom = PaymentType.Custom("")
        @JvmStatic
        val nullable: Custom = PaymentType.Custom(null)
    }
}
