package mainscreen

import ff.P
import jf.j
import jf.n

/**
 * Collects the subscription banner flow and hands each emission to RefreshOnUnit, passing the 1500
 * ms value to n first.
 */
internal class BannerUpdateCollector(
    private val viewModel: MainScreenViewModel
) : suspend (P) -> Unit {
    override suspend fun invoke(scope: P) {
        val bannerUpdateFlow = viewModel.subscriptionsInteractor
            .getSubscriptionBannerUpdateFlow()
            .n(1500L)
        bannerUpdateFlow.j(RefreshOnUnit(viewModel))
    }
}
