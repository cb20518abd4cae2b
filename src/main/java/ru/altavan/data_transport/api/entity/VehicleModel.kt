package ru.altavan.data_transport.api.entity

import G7.c_2
import java.util.Locale

data class VehicleModel(
    @c_2("id") val id: String,
    @c_2("name") val name: String?,
    @c_2("bikeType") val type: Type?,
    @c_2("clientImgUrl") val clientImgUrl: String? = null,
    @c_2("jetClientImgUrl") val jetClientImgUrl: String? = null,
    @c_2("displayName") val displayName: DisplayName?
) {
    data class DisplayName(
        @c_2("description") val description: String?,
        @c_2("translation") val translation: List<Translation>?
    ) {
        data class Translation(
            @c_2("language") val language: String?,
            @c_2("description") val description: String?
        )

        // Description in the device language with the language code removed, or "" if none
        val displayName: String get() {
            /**
             * Matches on the bare language code, such as "ru", so region variants share one
             * translation.
             */
            val lang = Locale.getDefault().language
            /**
             * Every occurrence of the code inside the text is removed, not just a prefix; no match
             * or a null description yields "".
             */
            return translation?.find { it.language == lang }?.description?.replace(lang, "").orEmpty()
        }
    }

    enum class Type {
        /**
         * The wire value "FreeFloat" maps to Bike here, unlike PolygonTransportResponse.Type,
         * which uses "Bike".
         */
        @c_2("FreeFloat") Bike,
        @c_2("Scooter") Scooter,
        @c_2("EBike") EBike,
        @c_2("NA") NA
    }
}
