/*
 * Station model entry as received, nesting its brand and that brand's pin images. Every field is
 * nullable, so callers must allow for any value being absent, including the whole brand or pin.
 */
package stationmodel

data class SollaTraModelItem(
    val modelId: String?,

    val name: String?,

    val imgUrl: String?,

    val displayName: String?,

    val brandId: String?,

    val brand: SollaTraModelBrand?,
) {
    data class SollaTraModelBrand(
        val name: String?,

        val displayName: String?,

        val color: Long?,

        val labelImageUrl: String?,

        val logoImageUrl: String?,

        val rentImageUrl: String?,

        val legalAgreementUrl: String?,

        val pin: SollaTraModelPin?,
    ) {
        data class SollaTraModelPin(
            val dotImageUrl: String?,

            val smallImageUrl: String?,

            val largeImageUrl: String?,

            val selectedImageUrl: String?,
        )
    }
}
