/*
 * City settings with defaults: an unset city has no modalities, and both layers are on.
 */
package ru.altavan.base_zones.api.entity

data class CityConfig (
    val cityId: String = "",
    val isFrozenCity: Boolean = false,
    val modalities: List<Modality> = emptyList(),
    val transportLayerOn: Boolean = true,
    val powerStationLayerOn: Boolean = true,
)
