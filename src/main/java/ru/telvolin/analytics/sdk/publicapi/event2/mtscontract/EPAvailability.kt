/*
 * Models availability as a string value: four classes each return a fixed string, and Custom
 * carries any caller string or null, since the interface declares value as nullable.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface EPAvailability {

    val value: String?

    class Available : EPAvailability {
        override val value: String
            get() = "v_nalichii"
    }

    class NotAvailable : EPAvailability {
        override val value: String
            get() = "net_v_nalichii"
    }

    class Soon : EPAvailability {
        override val value: String
            get() = "skoro_v_prodazhe"
    }

    class PreOffer : EPAvailability {
        override val value: String
            get() = "predzakaz"
    }

    class Custom(override val value: String?) : EPAvailability

    companion object {
        /**
         * empty and nullable are single instances, created once, holding "" and null.
         */
        @JvmStatic
        val empty: Custom = EPAvailability.Custom("")
        @JvmStatic
        val nullable: Custom = EPAvailability.Custom(null)
    }
}
