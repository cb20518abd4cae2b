package ru.alneria.sdk.map

/**
 * Direction in which a map shift gesture moves the map.
 */
enum class MapShiftDirection(val value: Int) {
    UP(0),
    DOWN(1),
    LEFT(2),
    RIGHT(3),
}
