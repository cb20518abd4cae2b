/*
 * Names five map types: dot, polygon, large pin, small pin and none.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

enum class MapType {
    DOT,
    POLYGON,
    LARGE_PIN,
    SMALL_PIN,
    NONE,
}
