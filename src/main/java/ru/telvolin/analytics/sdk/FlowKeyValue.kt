package ru.telvolin.analytics.sdk

/**
 * A single key and value belonging to the flow given by flowId.
 */
class FlowKeyValue(val flowId: String, val key: String, val value: String)
