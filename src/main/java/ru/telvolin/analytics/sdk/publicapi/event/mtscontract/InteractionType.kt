/*
 * Closed set of four subclasses, each passing a fixed non-null string to value; unlike most
 * sibling types there is neither a Custom nor a null option.
 */
package ru.telvolin.analytics.sdk.publicapi.event.mtscontract

/**
 * Тип взаимодействия
 */
@Deprecated(
    "Для улучшенной бинарной совместимости в транзитивных зависимостях, просим перейти на [ru.telvolin.analytics.sdk.publicapi.event2.mtscontract.InteractionType]"
)
public sealed class InteractionType(
    public val value: String,
) {

    public class NonInteractions : InteractionType("non_interactions")

    public class Interactions : InteractionType("interactions")

    public class Conversions : InteractionType("conversions")

    public class Callbacks : InteractionType("callbacks")
}
