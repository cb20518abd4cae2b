/*
 * When promo clicks are enabled, clears isPromoApplied, emits the discount details sheet effect
 * for the given view, and sets the flag back to true after the delay.
 */
package startride

import kotlinx.coroutines.delay
import ru.altavan.base_promocodes.api.BelvaNoView
import store.StoreScope
import store.emitEffect
import store.updateState

class PromoDiscountCoroutine(
    private val belvaNo: BelvaNoView
) : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        with(scope) {
            if (state.isPromoCodeClickEnabled.not()) return

            // The flag is cleared before the effect is emitted. If the coroutine is cancelled
            // during the delay, the flag stays false.
            updateState { state.copy(isPromoApplied = false) }

            emitEffect(
                RideSheetEffect.ShowDiscountPromocodeDetailsSheet(belvaNo)
            )
            // Give the details sheet time to open before the flag is set again
            delay(500)
            updateState { state.copy(isPromoApplied = true) }
        }
    }
}
