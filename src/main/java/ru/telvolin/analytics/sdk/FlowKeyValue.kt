/*
 * Carries one string value under a key within a flow id.
 */
package ru.telvolin.analytics.sdk

class FlowKeyValue(@JvmField val flowId: String, @JvmField val key: String, @JvmField val value: String)
