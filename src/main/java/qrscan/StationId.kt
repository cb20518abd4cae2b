/*
 * A station number tagged as transport or power station.
 */
package qrscan

sealed class StationId {
    data class Transport(val number: String) : StationId()
    data class PowerStation(val number: String) : StationId()
}
