/*
 * Offers four fixed interaction-kind strings. There is no Custom class and value is declared
 * non-null, so each implementation here returns a set string.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

interface InteractionType {

    val value: String

    class NonInteractions : InteractionType {
        override val value: String
            get() = "non_interactions"
    }

    class Interactions : InteractionType {
        override val value: String
            get() = "interactions"
    }

    class Conversions : InteractionType {
        override val value: String
            get() = "conversions"
    }

    class Callbacks : InteractionType {
        override val value: String
            get() = "callbacks"
    }
}
