/*
 * Immutable flow id, key and value, exposed as Java fields.
 */
package ru.telvolin.analytics.sdk

class FlowParam(@JvmField val flowId: String, @JvmField val key: String, @JvmField val value: String)
