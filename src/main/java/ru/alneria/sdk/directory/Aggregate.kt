/*
 * Immutable record of free and total connector counts, active and busy flags, and power.
 */
package ru.alneria.sdk.directory

/**
 * @suppress
 */

data class Aggregate (

    val connectorsFree: Short,

    val connectorsTotal: Short,

    val isActive: Boolean,

    val isBusy: Boolean,

    val power: Short

) {
    companion object
}
