/*
 * Suspend action that emits a one-off effect asking for the update screen in HARD mode.
 */
package splash2

import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_flagr.api.entity.UpdateType

internal class ShowHardUpdateAction(
    private val viewModel: SplashViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.sendEffect(SplashEffect.ShowUpdateScreen(UpdateType.HARD))
    }
}
