/*
 * Pairs a flow id with its list of numeric variant values.
 */
package ru.telvolin.analytics.sdk

internal class FlowVariants(
    @JvmField val flowId: String,
    @JvmField val variants: List<Long>,
)
