/*
 * Suspends while collecting the view model's banner update flow and passes each settled value to a
 * RefreshOnUnit built on the same view model.
 */
package mainscreen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.debounce

internal class BannerUpdateCollector(
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bannerUpdateFlow = viewModel.subscriptionsInteractor
            .getSubscriptionBannerUpdateFlow()
            .debounce(1500L)
        bannerUpdateFlow.collect(RefreshOnUnit(viewModel))
    }
}
