/*
 * Supplies account-type tags through the value property. Each nested class returns a fixed
 * literal. Custom passes any caller string, or null, straight through.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public interface AccountType {
    public val value: String?

    public class Mobile : AccountType {
        override val value: String = "mobile"
    }

    public class Stv : AccountType {
        override val value: String = "stv"
    }

    public class Fix : AccountType {
        override val value: String = "fix"
    }

    public class Mgts : AccountType {
        override val value: String = "mgts"
    }

    public class Others : AccountType {
        override val value: String = "other_operators"
    }

    public class Custom(
        yourVal: String?
    ) : AccountType {
        override val value: String? = yourVal
    }

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")

        @JvmStatic
        public val nullable: Custom = Custom(null)
    }
}
