package ru.altavan.data_zones.api.entity

import G7.c_2

/**
 * Every field is nullable, so code reading this response must handle a missing list, or entries
 * with absent ids, types or coordinates.
 */
data class UseZonesResponse(
    @c_2("data")
    val entries: List<UseZone>?,
) {
    data class UseZone(
        @c_2("id")
        val id: String?,
        @c_2("cityId")
        val cityId: String?,
        @c_2("type")
        val type: ZoneTypeResponse?,
        @c_2("center")
        val center: MapCoordinatesResponse?,
        @c_2("coordinates")
        val coordinates: List<MapCoordinatesResponse>?,
        @c_2("cityAvailabilityStatus")
        val cityAvailabilityStatus: Status?,
        @c_2("modalities")
        val modalities: List<Modality>?
    ) {
        /**
         * The annotated labels use a capitalised form that differs from the upper-case constant
         * names, so renaming a constant leaves its label unchanged.
         */
        enum class Modality {
            @c_2("Scooter")
            SCOOTER,
            @c_2("Bike")
            BIKE,
            @c_2("Powerbank")
            POWERBANK
        }

        enum class Status {
            @c_2("Available")
            AVAILABLE,
            @c_2("Frozen")
            FROZEN
        }
    }
}
