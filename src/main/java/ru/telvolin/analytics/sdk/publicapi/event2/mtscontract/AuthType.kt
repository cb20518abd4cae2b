/*
 * Encodes authorization state as the text "1" for Auth and "0" for NotAuth.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.mtscontract

public interface AuthType {
    public val value: String

    public class Auth : AuthType {
        override val value: String = "1"
    }

    public class NotAuth : AuthType {
        override val value: String = "0"
    }
}
