/*
 * Pairs hit parameters with enrichment metadata, both built from default constructors.
 */
package ru.telvolin.analytics.sdk

internal data class InternalEvent(
    val mmEvent: HitParams = HitParams(),
    val meta: EnrichedEvent = EnrichedEvent(),
)
