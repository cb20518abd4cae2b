/*
 * Turns each ClickEvent into a one-shot NavigationEvent side effect. handleEvent picks a private
 * helper for the event, and that helper launches a coroutine in viewModelScope that passes one
 * NavigationEvent to emitSideEffect. None of the code shown changes the state, so it stays the
 * InitialState given to the base class. Every emit runs in viewModelScope, so an emit that has not
 * yet finished is cancelled when the view model is cleared.
 */
package app.events.dispatch

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ui.base.MviViewModel

class EventDispatcher : MviViewModel<InitialState, NavigationEvent, ClickEvent>(InitialState()) {

    override fun handleEvent(event: ClickEvent) {
        with(event) {
            // Each branch maps exactly one ClickEvent to one NavigationEvent. A new ClickEvent
            // subtype needs a branch here and a matching helper below.
            when (this) {
                ClickEvent.OnButtonsItemClick -> showButtonsScreen()

                ClickEvent.OnBackClick -> backToDebugMenu()

                ClickEvent.OnTopBarItemClick -> showTopBarScreen()

                ClickEvent.OnCellItemClick -> showCellScreen()

                ClickEvent.OnDividerItemClick -> showDividerScreen()

                ClickEvent.OnProcessingItemClick -> showProcessingScreen()

                ClickEvent.OnSkeletonItemClick -> showSkeletonScreen()
            }
        }
    }

    private fun backToDebugMenu() {
        viewModelScope.launch {
            emitSideEffect(NavigationEvent.BackToDebugMenu)
        }
    }

    private fun showButtonsScreen() {
        viewModelScope.launch {
            emitSideEffect(NavigationEvent.ShowButtonsScreen)
        }
    }

    private fun showCellScreen() {
        viewModelScope.launch {
            emitSideEffect(NavigationEvent.ShowCellScreen)
        }
    }

    private fun showDividerScreen() {
        viewModelScope.launch {
            emitSideEffect(NavigationEvent.ShowDividerScreen)
        }
    }

    private fun showProcessingScreen() {
        viewModelScope.launch {
            emitSideEffect(NavigationEvent.ShowProcessingScreen)
        }
    }

    private fun showSkeletonScreen() {
        viewModelScope.launch {
            emitSideEffect(NavigationEvent.ShowSkeletonScreen)
        }
    }

    private fun showTopBarScreen() {
        viewModelScope.launch {
            emitSideEffect(NavigationEvent.ShowTopBarScreen)
        }
    }
}
