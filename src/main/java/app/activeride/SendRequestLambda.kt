/*
 * Posts a red status error as a side effect when a message is given; a null message posts nothing
 * and leaves the state unchanged.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax
import app.resources.StatusMessage

/**
 * Shows [message] as an error, if there is one.
 */
internal class SendRequestLambda(
    private val message: String?,
) : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {

    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        if (message != null) {
            store.postSideEffect(
                MainScreenEffect.ShowError(StatusMessage.RedMessage(message)),
            )
        }
    }
}
