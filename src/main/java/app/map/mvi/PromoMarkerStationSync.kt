/*
 * Builds a coroutine block that acts only on power-bank promo markers: it stores false for the
 * first power-bank use, shows the nearest station, waits, then clears the markers.
 */
package app.map.mvi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker

internal fun PromoMarkerStationSync(
    promoMarker: PromoMarker,
    powerBankPromoViewModel: PowerBankPromoViewModel
): suspend CoroutineScope.() -> Unit = sync@{
    // Any other marker type ends the block with no side effects.
    if (promoMarker !is PromoMarker.PromoPbMarker) return@sync
    powerBankPromoViewModel.dataStoreRepository.saveFirstPowerBankUse(false)
    val powerbank = promoMarker.nearestSollaTra
    powerBankPromoViewModel.emitSideEffect(TelsaTiaAction.ShowTelsaTia(powerbank))
    // Keep the promo markers on screen for a second before clearing them
    delay(1000)
    // This runs only if the coroutine is not cancelled during the delay.
    powerBankPromoViewModel.clearPromoMarkers()
}
