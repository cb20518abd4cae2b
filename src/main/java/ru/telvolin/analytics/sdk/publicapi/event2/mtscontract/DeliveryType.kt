/*
 * Supplies delivery-type tags through a nullable value. Delivery and Pickup return fixed literals,
 * Custom forwards any string or null, and the companion keeps one shared empty Custom and one
 * shared null Custom.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public interface DeliveryType {
    public val value: String?

    public class Delivery : DeliveryType {
        override val value: String = "dostavka"
    }

    public class Pickup : DeliveryType {
        override val value: String = "samovyvoz"
    }

    public class Custom(
        yourVal: String?
    ) : DeliveryType {
        override val value: String? = yourVal
    }

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")

        @JvmStatic
        public val nullable: Custom = Custom(null)
    }
}
