package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Each property is bound to the snake_case key given in its annotation, so renaming a property
 * leaves its key unchanged.
 */
data class MapZoomLevelsConfig(
    @c_2("map_level_city") val mapLevelCity: Int,
    @c_2("map_level_district") val mapLevelDistrict: Int,
    @c_2("map_level_streets") val mapLevelStreets: Int,
    @c_2("map_level_world") val mapLevelWorld: Int,
    @c_2("start_map_level") val startMapLevel: Int,
    @c_2("zoom_city_bubble") val zoomCityBubble: Int,
)
