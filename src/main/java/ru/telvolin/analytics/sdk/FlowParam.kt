package ru.telvolin.analytics.sdk

/**
 * Holds a key and value together with the flowId of the flow they belong to.
 */
class FlowParam(val flowId: String, val key: String, val value: String)
