/*
 * Karta and Telefon return fixed strings, and Custom holds any string or null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface PrCat {

    val value: String?

    class Karta : PrCat {
        override val value: String
            get() = "karta"
    }

    class Telefon : PrCat {
        override val value: String
            get() = "telefon"
    }

    class Custom(override val value: String?) : PrCat

    companion object {
        /**
         * empty holds "" and nullable holds null, and both are created once.
         */
        @JvmStatic
        val empty: Custom = PrCat.Custom("")
        @JvmStatic
        val nullable: Custom = PrCat.Custom(null)
    }
}
