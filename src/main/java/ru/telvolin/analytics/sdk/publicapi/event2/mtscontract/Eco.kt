/*
 * Maps each choice to a nullable string value: Login, Payments and Ums each return a fixed string,
 * and Custom holds any caller value.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface Eco {

    val value: String?

    class Login : Eco {
        override val value: String
            get() = "login"
    }

    class Payments : Eco {
        override val value: String
            get() = "mts_pay"
    }

    class Ums : Eco {
        override val value: String
            get() = "ums"
    }

    class Custom(override val value: String?) : Eco

    companion object {
        /**
         * Instances for "" and null, each created once.
         */
        @JvmStatic
        val empty: Custom = Eco.Custom("")
        @JvmStatic
        val nullable: Custom = Eco.Custom(null)
    }
}
