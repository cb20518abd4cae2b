package cyvirio.status

/**
 * textResId is required, unlike the other screen data classes.
 */
internal data class RentRestrictionAlert(
    val textResId: Int,
    val restrictionType: BannerMode,
    val displayType: DisplayType
) {
    enum class DisplayType {
        WarningFringe, InfoFringe
    }
}
