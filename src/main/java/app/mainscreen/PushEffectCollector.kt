package app.mainscreen

import kotlinx.coroutines.CoroutineScope

// Maps each incoming push side effect to a screen effect and emits it.
internal class PushEffectCollector(
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    /**
     * This suspends for as long as pushes keep arriving, so it should run in its own coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.pushInteractor.collectPushes {
            viewModel.emitAction(viewModel.mapPushEffect(it))
        }
    }
}
