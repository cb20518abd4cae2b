/*
 * Supplies current-tariff tags through a non-null value. Null yields the four-letter text "null"
 * rather than a Kotlin null, Trial yields "trial", and Custom forwards any non-null caller string.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public interface CurrentTariff {
    public val value: String

    public class Null : CurrentTariff {
        override val value: String = "null"
    }

    public class Trial : CurrentTariff {
        override val value: String = "trial"
    }

    public class Custom(
        yourVal: String
    ) : CurrentTariff {
        override val value: String = yourVal
    }

    public companion object {
        @JvmStatic
        public val empty: Custom = Custom("")
    }
}
