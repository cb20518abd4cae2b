package ru.altavan.data_transport.api.entity

import com.google.gson.annotations.SerializedName
import java.util.Locale

data class VehicleModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("bikeType") val type: Type?,
    @SerializedName("clientImgUrl") val clientImgUrl: String? = null,
    @SerializedName("jetClientImgUrl") val jetClientImgUrl: String? = null,
    @SerializedName("displayName") val displayName: DisplayName?
) {
    data class DisplayName(
        @SerializedName("description") val description: String?,
        @SerializedName("translation") val translation: List<Translation>?
    ) {
        data class Translation(
            @SerializedName("language") val language: String?,
            @SerializedName("description") val description: String?
        )

        // Description in the device language with the language code removed, or "" if none
        val displayName: String get() {
            /**
             * Matches on the bare language code, such as "ru", so region variants share one
             * translation.
             */
            val lang = Locale.getDefault().language
            /**
             * Every occurrence of the code standing alone in the text is removed, not inside words
             * like "often"; no match or a null description yields "".
             */
            return translation?.find { it.language == lang }?.description
                ?.replace(Regex("(?<![\\p{L}\\p{N}])" + Regex.escape(lang) + "(?![\\p{L}\\p{N}])"), "").orEmpty()
        }
    }

    enum class Type {
        /**
         * The wire value "FreeFloat" maps to Bike here, unlike PolygonTransportResponse.Type,
         * which uses "Bike".
         */
        @SerializedName("FreeFloat") Bike,
        @SerializedName("Scooter") Scooter,
        @SerializedName("EBike") EBike,
        @SerializedName("NA") NA
    }
}
