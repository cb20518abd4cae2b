/*
 * Holds a list of numeric variants, empty by default, compared by value.
 */
package ru.telvolin.analytics.sdk

internal data class ExperimentVariants(val variants: List<Long> = emptyList())
