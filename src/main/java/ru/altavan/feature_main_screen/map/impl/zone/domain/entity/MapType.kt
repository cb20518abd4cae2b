/*
 * Lists the drawing styles a map layer can take, NONE among them.
 */
package ru.altavan.feature_main_screen.map.impl.zone.domain.entity

enum class MapType {
    DOT,
    POLYGON,
    LARGE_PIN,
    SMALL_PIN,
    NONE,
}
