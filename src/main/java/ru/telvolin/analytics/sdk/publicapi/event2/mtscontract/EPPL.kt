/*
 * NotSet returns a fixed placeholder string, Custom passes any string or null through, and the
 * companion shares an empty ("") and a nullable (null) instance.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface EPPL {

    val value: String?

    class NotSet : EPPL {
        override val value: String
            get() = "(not_set)"
    }

    class Custom(override val value: String?) : EPPL

    companion object {
        @JvmStatic
        val empty: Custom = EPPL.Custom("")
        @JvmStatic
        val nullable: Custom = EPPL.Custom(null)
    }
}
