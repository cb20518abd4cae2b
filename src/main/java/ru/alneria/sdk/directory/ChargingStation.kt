/*
 * Combines one Aggregate with the list of its Connector entries.
 */
package ru.alneria.sdk.directory

/**
 * @suppress
 */

data class ChargingStation (

    val aggregate: Aggregate,

    val connectors: List<Connector>

) {
    companion object
}
