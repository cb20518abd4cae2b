/*
 * Wraps an event name as a string in value: Screen always carries one fixed string, while Custom
 * carries whatever the caller passes.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.EName]"
)
public sealed class EName(
    public val value: String,
) {

    public class Screen : EName("scrn")

    /**
     * Calling Custom() with no argument yields value "event".
     */
    public class Custom(name: String = "event") : EName(name)

    public companion object {

        public val empty: Custom = Custom("")
    }
}
