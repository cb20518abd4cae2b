package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * Either map config may be null, so callers must handle both being absent.
 */
data class MapsConfig(
    @c_2("mapsConfig") val mapsConfig: MapInfo?,
    @c_2("mapsConfigWithoutGoogleService") val mapsConfigWithoutGoogleService: MapInfo?,
)
