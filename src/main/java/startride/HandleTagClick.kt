/*
 * Store action that maps a clicked tag to a link effect: the insurance and legal URLs come from
 * the links config reached through the view model, and the kid URL comes from the current rate.
 */
package startride

import store.StoreScope
import store.emitEffect

internal class HandleTagClick(
    private val tag: String,
    private val viewModel: StartRideViewModel,
) : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        // A tag that matches none of the three branches emits nothing.
        when (tag) {
            "insuranceTag" -> {
                scope.emitEffect(
                    RideSheetEffect.ShowLink(
                        viewModel.flagrConfigRepository.getLinksConfig().insuranceUrl.orEmpty(),
                    ),
                )
            }

            "legalTag" -> {
                scope.emitEffect(
                    RideSheetEffect.ShowWebView(
                        viewModel.flagrConfigRepository.getLinksConfig().legalUrl.orEmpty(),
                    ),
                )
            }

            "kidTag" -> {
                // With no current rate or no URL on it, the click is ignored instead of opening an
                // empty link.
                val insuranceUrl = scope.state.currentRate?.insuranceUrl ?: return
                scope.emitEffect(RideSheetEffect.ShowLink(insuranceUrl))
            }
        }
    }
}
