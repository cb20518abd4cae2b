package ru.alneria.sdk.map

/**
 * @property value map object unique identifier
 * 0 - means a situation where object don't have yet an assigned id
 */
data class MapId(val value: Int = 0) {
    /**
     * The empty companion gives a target for companion extension functions on MapId.
     */
    companion object
}
