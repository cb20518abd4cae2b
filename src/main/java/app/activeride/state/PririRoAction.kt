/*
 * Two user actions: a restricted-zone tap with its time, or buy-more-packages.
 */
package app.activeride.state

sealed class PririRoAction {
    data class OnRestrictedZoneClick(val time: Int) : PririRoAction()
    data object OnBuyMorePackagesClick : PririRoAction()
}
