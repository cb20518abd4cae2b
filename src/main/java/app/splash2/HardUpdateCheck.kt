/*
 * A suspend function object that, when run with a coroutine scope, has the presenter show the
 * hard-update screen.
 */
package app.splash2

import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_flagr.api.entity.UpdateType

internal class HardUpdateCheck(
    private val presenter: SplashPresenter,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.dispatchAction(UpdateSideEffect.ShowUpdateScreen(UpdateType.HARD))
    }
}
