package ru.alneria.sdk.directory

/**
 * @suppress
 * One connector of a [ChargingStation]; nothing in the app reads its fields.
 */

class Connector {
    companion object
}
