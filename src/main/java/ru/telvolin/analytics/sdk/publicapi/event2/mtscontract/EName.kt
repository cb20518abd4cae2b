/*
 * Supplies event names: Screen returns a fixed string, and Custom wraps any caller string, falling
 * back to "event" when none is passed.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface EName {

    val value: String

    companion object {
        @JvmStatic
        val empty: Custom = EName.Custom("")
    }

    class Screen : EName {
        override val value: String
            get() = "scrn"
    }


    class Custom(yourVal: String = "event") : EName {
        override val value: String = yourVal
    }
}
