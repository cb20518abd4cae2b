/*
 * Toggles the selected promo code: the resulting name is applied through the discount interactor
 * and then stored in state.
 */
package app.powerbank.rent

import promocode3.PowerbankEventType
import store.StoreScope

internal class SetPromoNameFlow(
    private val savedName: String?,
    private val feature: SollaTraFeature,
) : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        // Selecting the already selected promo code clears it
        val resultedName = if (savedName == scope.state.selectedPromocode) null else savedName
        feature.discountPromocodesInteractor.applyPromoCode(resultedName ?: "", PowerbankEventType.Pb)
        // State changes only after applyPromoCode returns, so if that call throws, the old
        // selection stays.
        scope.reduce { state.copy(selectedPromocode = resultedName) }
    }
}
