/*
 * Suspend action ignoring its scope; it just calls the view model's startObservers.
 */
package app.mainscreen

import kotlinx.coroutines.CoroutineScope

internal class OnStartHandler(
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.startObservers()
    }
}
