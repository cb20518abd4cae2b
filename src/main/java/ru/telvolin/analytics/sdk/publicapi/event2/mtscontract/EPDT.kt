/*
 * Gives a delivery-type value: Delivery and Pickup return fixed strings, while Custom accepts any
 * string or null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface EPDT {

    val value: String?


    class Delivery : EPDT {
        override val value: String
            get() = "dostavka"
    }

    class Pickup : EPDT {
        override val value: String
            get() = "samovyvoz"
    }

    class Custom(override val value: String?) : EPDT


    companion object {
        /**
         * empty holds "" and nullable holds null, and each is created once.
         */
        @JvmStatic
        val empty: Custom = EPDT.Custom("")
        @JvmStatic
        val nullable: Custom = EPDT.Custom(null)
    }
}
