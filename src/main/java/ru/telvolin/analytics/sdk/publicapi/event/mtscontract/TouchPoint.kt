/*
 * Four subclasses each fix a non-null string in value, with no Custom option, so any new value
 * needs a new subclass.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

/**
 * Точка касания
 */
@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.TouchPoint]"
)
public sealed class TouchPoint(
    public val value: String
) {

    public class App : TouchPoint("app")

    public class Web : TouchPoint("web")

    public class WebView : TouchPoint("webview")

    public class Sdk : TouchPoint("sdk")
}
