/*
 * Parent and Child return fixed strings, and Custom carries any string or null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface MultiAccountType {

    val value: String?

    class Parent : MultiAccountType {
        override val value: String
            get() = "master"
    }

    class Child : MultiAccountType {
        override val value: String
            get() = "slave"
    }

    class Custom(override val value: String?) : MultiAccountType

    companion object {
        /**
         * Only a null instance is provided here, and there is no empty-string instance.
         */
        @JvmStatic
        val nullable: Custom = MultiAccountType.Custom(null)
    }
}
