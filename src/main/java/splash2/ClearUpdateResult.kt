/*
 * Suspend action that hands the pending link to the splash interactor; the scope argument goes
 * unused.
 */
package splash2

import kotlinx.coroutines.CoroutineScope

internal class ClearUpdateResult(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.splashInteractor.processPendingLink()
    }
}
