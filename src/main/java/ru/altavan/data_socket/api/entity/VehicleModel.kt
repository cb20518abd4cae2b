package ru.altavan.data_socket.api.entity

import java.util.Locale

import com.google.gson.annotations.SerializedName

/**
 * orderRule is a var with no SerializedName, so it is set after parsing rather than read from the
 * payload.
 */
data class VehicleModel(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String?,
    @SerializedName("imgUrl") val imgUrl: String? = null,
    @SerializedName("displayName") val displayName: DisplayName?,
    var orderRule: ModelOrderRule? = null,

    ) {

    data class DisplayName(
        val description: String?,
        val translation: List<Translation>?

    ) {
        data class Translation(
            val language: String?,
            val description: String?
        )

        // Description for the device language, with the language code removed from the text
        fun getDisplayName(): String {
            /**
             * Read on every call, so a runtime locale change picks a different translation.
             */
            val currentLocale = Locale.getDefault().language
            /**
             * Matches only an exact language code, so a missing translation or null list yields
             * "". The replace strips the code only where it stands alone, not inside words
             * like "often".
             */
            val result =
                translation?.firstOrNull { it.language == currentLocale }?.description
                    ?.replace(
                        Regex("(?<![\\p{L}\\p{N}])" + Regex.escape(currentLocale) + "(?![\\p{L}\\p{N}])"),
                        ""
                    )
            return result ?: ""
        }
    }
}
