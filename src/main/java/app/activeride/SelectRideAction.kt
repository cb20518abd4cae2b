/*
 * Posts a SelectRide side effect carrying the page index and leaves the Orbit state unchanged.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax

internal class SelectRideAction(
    private val page: Int,
) : suspend (SimpleSyntax<ActiveRideState, ScreenEvent>) -> Unit {

    override suspend fun invoke(syntax: SimpleSyntax<ActiveRideState, ScreenEvent>) {
        syntax.postSideEffect(ScreenEvent.SelectRide(page))
    }
}
