package app.activeride

import Dg.StoreScope
import Dg.postEffect
import app.resources.StatusMessage

/**
 * Shows [message] as an error, if there is one.
 */
internal class SendRequestLambda(
    private val message: String?,
) : suspend (StoreScope<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActiveRideState, MainScreenEffect>) {
        // A null message posts nothing, so no empty error is shown; an empty string is still
        // posted as given.
        if (message != null) {
            store.postEffect(
                MainScreenEffect.ShowError(StatusMessage.RedMessage(message)),
            )
        }
    }
}
