/*
 * Posts a side effect asking the screen to request geo permission, with the GPS state and display
 * flags from the given GpsContract.
 */
package ru.altavan.app.presentation

import app.gps.GpsContract
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import app.placeholder.EmptyMarker

internal class TransportEventSender(
    private val gpsContract: GpsContract
) : suspend (SimpleSyntax<EmptyMarker, ScreenEffect>) -> Unit {

    override suspend fun invoke(syntax: SimpleSyntax<EmptyMarker, ScreenEffect>) {
        // The three values are read from the contract when invoked, not when the sender is built.
        syntax.postSideEffect(
            ScreenEffect.RequestGeoPermission(
                gpsState = gpsContract.gpsState,
                isAlwaysFullScreen = gpsContract.isAlwaysFullScreen,
                isToastClicked = gpsContract.isToastClicked
            )
        )
    }
}
