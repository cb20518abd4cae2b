/*
 * Collects the profile interactor's status flow and hands each value to a FlagReducer bound to the
 * same store; collect suspends until that flow completes.
 */
package app.menu

import org.orbitmvi.orbit.syntax.Syntax
import kotlinx.coroutines.CoroutineScope

class FlowCollectLambda(
    private val viewModel: MenuViewModel,
    private val store: Syntax<MenuState, MenuAction2>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val profileInteractor = viewModel.profileInteractor
        profileInteractor
            .getMelsaLioStatus()
            .collect(FlagReducer(store))
    }
}
