package app.resources

/**
 * String resource ids of the start-ride tariff info block (period activation, subscription prices,
 * minutes unit).
 */
object DRStrings {
    val periodActivationFormatId: Int = R.string.periodActivationFormat
    val periodActivationPriceFormatId: Int = R.string.periodActivationPriceFormat
    val belverexPriceTextId: Int = R.string.belverexPriceText
    val noSubscriptionPriceTextId: Int = R.string.noSubscriptionPriceText
    val minutesUnitTextId: Int = R.string.minutesUnitText
}
