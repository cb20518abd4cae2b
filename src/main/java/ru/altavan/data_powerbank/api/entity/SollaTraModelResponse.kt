package ru.altavan.data_powerbank.api.entity

import G7.c_2

data class SollaTraModelResponse (
    @c_2("models")
    val models: List<SollaTraModel>?
) {
    /**
     * All fields are nullable, so a model with absent keys still parses; brand and its pin may
     * each be null.
     */
    data class SollaTraModel(
        @c_2("id")
        val id: String?,

        @c_2("name")
        val name: String?,

        @c_2("imgUrl")
        val imgUrl: String?,

        @c_2("displayName")
        val displayName: String?,

        @c_2("brandId")
        val brandId: String?,

        @c_2("brand")
        val brand: SollaTraModelBrand?
     ) {
        /**
         * Image and agreement links arrive as plain strings; nothing here checks they are
         * well-formed URLs.
         */
        data class SollaTraModelBrand(
            @c_2("name")
            val name: String?,

            @c_2("displayName")
            val displayName: String?,

            @c_2("color")
            val color: String?,

            @c_2("labelImageUrl")
            val labelImageUrl: String?,

            @c_2("logoImageUrl")
            val logoImageUrl: String?,

            @c_2("rentImageUrl")
            val rentImageUrl: String?,

            @c_2("legalAgreementUrl")
            val legalAgreementUrl: String?,

            @c_2("pin")
            val pin: SollaTraModelPin?
        ) {
            /**
             * Four pin image variants are kept separately; any of them may be null.
             */
            data class SollaTraModelPin(
                @c_2("dotImageUrl")
                val dotImageUrl: String?,

                @c_2("smallImageUrl")
                val smallImageUrl: String?,

                @c_2("largeImageUrl")
                val largeImageUrl: String?,

                @c_2("selectedImageUrl")
                val selectedImageUrl: String?
            )

        }

    }
}
