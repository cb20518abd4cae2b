/*
 * Pairs a flow id with its variant numbers; @JvmField exposes both as plain Java fields.
 */
package ru.telvolin.analytics.sdk

class ExperimentFlow(
    @JvmField val flowId: String,
    @JvmField val variants: List<Long>
)
