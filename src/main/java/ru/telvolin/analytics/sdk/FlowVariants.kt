package ru.telvolin.analytics.sdk

/**
 * Holds a flow id together with the list of variant ids attached to it.
 */
internal class FlowVariants(
    val flowId: String,
    val variants: List<Long>,
)
