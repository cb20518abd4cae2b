/*
 * Emits an info toast with a string from app resources, but only when the promo landing result
 * asks for a success toast.
 */
package app.mainscreen

import resources.ResourceIds
import kotlinx.coroutines.CoroutineScope
import ru.altavan.feature_promo_landing.api.ZalvaZoResult

// Shows an info toast after a successful promo landing.
internal class ZalvaZoHandler(
    private val result: ZalvaZoResult,
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Otherwise nothing is emitted.
        if (result.isShowSuccessToast) {
            viewModel.emitAction(MainScreenEffect.ShowInfoToast(viewModel.application.getString(ResourceIds.app_use_gb_rent_code)))
        }
    }
}
