/*
 * Holds eight integer limits, each with a default, and a list of content object keys that defaults
 * to the reserved keys of AnalyticsConstants.ReservedParams.
 */
package ru.telvolin.analytics.sdk

/**
 * As a data class, equality, hashCode and copy cover all nine constructor properties.
 */
data class ShrinkerConfig(
    val eventNameLength: Int = 500,
    val eventTitleLength: Int = 100,
    val eventValueLongLength: Int = 500,
    val eventValueShortLength: Int = 100,
    val eventEcoValueShortLength: Int = 200,
    val ecommerceValueLength: Int = 100,
    val stacktraceLength: Int = 10_000,
    val longValuesLimit: Int = 20,
    val contentObjectIgnoreKeys: List<String> = AnalyticsConstants.ReservedParams.reservedKeys,
) {
    /**
     * Prints every property under the label "ShrinkerCfg" instead of the class name.
     */
    override fun toString(): String =
        "ShrinkerCfg(eventNameLength=$eventNameLength, eventTitleLength=$eventTitleLength, " +
            "eventValueLongLength=$eventValueLongLength, eventValueShortLength=$eventValueShortLength, " +
            "eventEcoValueShortLength=$eventEcoValueShortLength, ecommerceValueLength=$ecommerceValueLength, " +
            "stacktraceLength=$stacktraceLength, longValuesLimit=$longValuesLimit, " +
            "contentObjectIgnoreKeys=$contentObjectIgnoreKeys)"
}
