/*
 * Pairs a text resource with a BannerMode and one of two fringe display styles.
 */
package cyvirio.status

data class RentRestrictionAlert(
    val textResId: Int,
    val restrictionType: BannerMode,
    val displayType: DisplayType
) {
    enum class DisplayType {
        WarningFringe, InfoFringe
    }
}
