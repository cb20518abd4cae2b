/*
 * Wraps the view model as a plain event callback, so UI items can emit ActiveRideEvent values
 * without holding the view model.
 */
package Ns

import presentation.ActiveRideEvent
import app.activeride.ActiveRideViewModel

internal class ActiveRideEventDispatcher(
    private val viewModel: ActiveRideViewModel
) : (ActiveRideEvent) -> Unit {
    override operator fun invoke(event: ActiveRideEvent) {
        viewModel.dispatch(event)
    }
}
