/*
 * When invoked, emits an error side effect carrying the stored message, or does nothing if the
 * message is null.
 */
package activeride2

import app.bottombar.RentEvent
import kotlinx.coroutines.CoroutineScope

class SendCommandLambda(
    val it: String?,
    val state: RentViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        it?.let { state.emitSideEffect(RentEvent.ShowError(it)) }
    }
}
