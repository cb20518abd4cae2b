/*
 * Pairs a feature value of any type with an enabled flag that defaults to off.
 */
package ru.altavan.core_flagr.api.entity

data class Feature<T>(
    val isEnabled: Boolean = false,
    val feature: T
)
