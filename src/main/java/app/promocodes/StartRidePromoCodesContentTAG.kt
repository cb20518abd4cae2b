package app.promocodes

/**
 * Test tags of the start-ride promo-code block.
 */
object StartRidePromoCodesContentTAG {
    const val StartRidePromoCodesContentText = "StartRidePromoCodesContentText"
    const val StartRidePromoCodesContentButton = "StartRidePromoCodesContentButton"
    const val StartRidePromocodesCarousel = "StartRidePromocodesCarousel"
}
