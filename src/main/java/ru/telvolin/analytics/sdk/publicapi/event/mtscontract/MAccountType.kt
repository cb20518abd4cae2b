/*
 * Nullable string in value: Nullable gives null, while Parent and Child give fixed strings;
 * callers cannot supply a string of their own.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.MultiAccountType]"
)
public sealed class MAccountType(
    public val value: String?,
) {

    public class Nullable : MAccountType(null)

    public class Parent : MAccountType("master")

    public class Child : MAccountType("slave")
}
