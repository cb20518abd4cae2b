/*
 * Suspend action that calls the view model's message loading; the coroutine scope goes unused.
 */
package splash2

import kotlinx.coroutines.CoroutineScope

internal class LoadSplashDataAction(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadMessagesAction()
    }
}
