package app.menu

import Dg.b_2
import ff.P

class FlowCollectLambda(
    private val viewModel: MenuViewModel,
    private val store: b_2<MenuState, MenuAction2>,
) : suspend (P) -> Unit {
    /**
     * Each auth-status emission replaces isMtsIdConnected in menu state via FlagReducer.
     */
    override suspend fun invoke(scope: P) {
        val profileInteractor = viewModel.profileInteractor
        profileInteractor
            .getMelsaLioStatus()
            .collect(FlagReducer(store))
    }
}
