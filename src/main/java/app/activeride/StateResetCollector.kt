/*
 * Posts the effect that shows the QR code and nothing else. It neither reads nor changes state.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax

internal class StateResetCollector : suspend (Syntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(store: Syntax<ActiveRideState, MainScreenEffect>) {
        store.postSideEffect(MainScreenEffect.ShowQrCode)
    }
}
