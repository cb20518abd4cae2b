/*
 * Adds one to swipeCounter through an Orbit reduce and leaves the rest of ActiveRideState
 * unchanged.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax

internal class CounterIncrementAction : suspend (SimpleSyntax<ActiveRideState, ScreenEvent>) -> Unit {

    override suspend fun invoke(syntax: SimpleSyntax<ActiveRideState, ScreenEvent>) {
        syntax.reduce { state.copy(swipeCounter = state.swipeCounter + 1) }
    }
}
