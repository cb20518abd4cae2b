/*
 * Forwards a websocket activity's debt flag (missing means false) and bike model id (missing means
 * empty) to the active-ride debt handler.
 */
package debts.screen

import ru.altavan.base_websocket.api.entity.WebsocketActivity

internal class ActivityDebtCollector(
    private val viewModel: DebtsViewModel
) : suspend (WebsocketActivity) -> Unit {

    override suspend fun invoke(activity: WebsocketActivity) {
        val hasDebt: Boolean = activity.hasDebt ?: false
        viewModel.applyActiveRideDebt(hasDebt, activity.bikeModelId ?: "")
    }
}
