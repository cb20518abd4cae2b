/*
 * Holds a nullable string in value, set to null by Nullable, to a fixed string by NotSet, or to
 * any caller string by Custom.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EPPL]"
)
public sealed class EPPL(
    public val value: String?,
) {

    public class Nullable : EPPL(null)

    public class NotSet : EPPL("(not_set)")

    public class Custom(value: String) : EPPL(value)

    public companion object {

        public val empty: Custom = Custom("")
    }
}
