/*
 * Reacts to the Started event by launching an effect that dispatches Action.Refresh, using launch
 * and dispatch from the store package.
 */
package app.event

import store.dispatch
import store.launch
import ui.base.LegacyViewModel

class EventViewModel : LegacyViewModel<ScreenState, Action, Event>(ScreenState()) {
    override fun handleEvent(event: Event) {
        when (event) {
            Event.Started -> launchEffect()
        }
    }

    private fun launchEffect() = launch {
       dispatch(Action.Refresh)
    }
}
