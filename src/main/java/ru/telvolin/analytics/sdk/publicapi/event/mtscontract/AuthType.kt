/*
 * Maps the authorised and unauthorised states to the strings "1" and "0". This type has no Custom
 * or empty variant.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    message = "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на "
            + "[ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.AuthType]"
)
abstract class AuthType private constructor(val value: String?) {
    class Auth : AuthType("1")

    class NotAuth : AuthType("0")
}
