/*
 * Maps a JSON response whose models array holds entries with a nested brand object, which in turn
 * holds a pin object of image URLs. Gson fills these classes through the SerializedName keys, and
 * the Kotlin nesting mirrors the JSON nesting level by level. Every field is nullable, so callers
 * must null-check at each level. A missing models key yields null, not an empty list.
 */
package ru.altavan.data_powerbank.api.entity

import com.google.gson.annotations.SerializedName

data class SollaTraModelResponse (
    @SerializedName("models")
    val models: List<SollaTraModel>?
) {
    /**
     * brandId and brand are read from separate keys, and nothing here keeps them consistent, so
     * either can be null without the other.
     */
    data class SollaTraModel(
        @SerializedName("id")
        val id: String?,

        @SerializedName("name")
        val name: String?,

        @SerializedName("imgUrl")
        val imgUrl: String?,

        @SerializedName("displayName")
        val displayName: String?,

        @SerializedName("brandId")
        val brandId: String?,

        @SerializedName("brand")
        val brand: SollaTraModelBrand?
     ) {
        /**
         * color stays the raw JSON string, and no parsing happens here.
         */
        data class SollaTraModelBrand(
            @SerializedName("name")
            val name: String?,

            @SerializedName("displayName")
            val displayName: String?,

            @SerializedName("color")
            val color: String?,

            @SerializedName("labelImageUrl")
            val labelImageUrl: String?,

            @SerializedName("logoImageUrl")
            val logoImageUrl: String?,

            @SerializedName("rentImageUrl")
            val rentImageUrl: String?,

            @SerializedName("legalAgreementUrl")
            val legalAgreementUrl: String?,

            @SerializedName("pin")
            val pin: SollaTraModelPin?
        ) {
            /**
             * Holds four independent image URL variants, each of which may be null.
             */
            data class SollaTraModelPin(
                @SerializedName("dotImageUrl")
                val dotImageUrl: String?,

                @SerializedName("smallImageUrl")
                val smallImageUrl: String?,

                @SerializedName("largeImageUrl")
                val largeImageUrl: String?,

                @SerializedName("selectedImageUrl")
                val selectedImageUrl: String?
            )

        }

    }
}
