/*
 * Carries a nullable string in value: Nullable yields null, Login, Payments and Ums yield fixed
 * strings, and Custom accepts any string.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.Eco]"
)
public sealed class Eco(
    public val value: String?,
) {

    public class Nullable : Eco(null)

    public class Login : Eco("login")

    public class Payments : Eco("mts_pay")

    public class Ums : Eco("ums")

    public class Custom(value: String) : Eco(value)

    public companion object {

        /**
         * Shared empty-string instance, distinct from the null of Nullable.
         */
        public val empty: Custom = Custom("")
    }
}
