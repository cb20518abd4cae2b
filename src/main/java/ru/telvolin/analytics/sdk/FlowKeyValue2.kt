package ru.telvolin.analytics.sdk

/**
 * Plain holder tying a key and value to one flow; all three fields are non-null.
 */
class FlowKeyValue2(
    @JvmField val flowId: String,
    @JvmField val key: String,
    @JvmField val value: String
)
