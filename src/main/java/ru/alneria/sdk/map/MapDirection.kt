/*
 * Wraps a map direction as a Double, 0.0 by default.
 */
package ru.alneria.sdk.map

public data class MapDirection(public val value: Double = 0.0) {

    public companion object
}
