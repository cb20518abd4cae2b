package ru.telvolin.analytics.sdk

/**
 * Plain holder tying a key and value to one flow; all three fields are non-null.
 */
class FlowKeyValue2(
    val flowId: String,
    val key: String,
    val value: String
)
