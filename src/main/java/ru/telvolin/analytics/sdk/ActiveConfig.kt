package ru.telvolin.analytics.sdk

/**
 * One row of the active_config table: a remote-config value now in force for a flow.
 */
internal class ActiveConfig(
    @JvmField val flowId: String,
    @JvmField val key: String,
    @JvmField val value: String,
)
