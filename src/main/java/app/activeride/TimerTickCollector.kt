/*
 * Turns one remaining-seconds tick into timer updates. It looks up the active ride for the
 * position through the rent interactor, formats the time as minutes and seconds, and sends raw and
 * formatted values to the view model's timer and countdown methods.
 */
package app.activeride

import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax

internal class TimerTickCollector(
    private val store: SimpleSyntax<ActiveRideState, MainScreenEffect>,
    private val vm: ActiveRideViewModel,
    private val position: Int
) {
    suspend fun emitTick(remainingSeconds: Long) {
        // Ticks that arrive while no rides are active are ignored.
        if (store.state.activeRides.isNotEmpty()) {
            val activeRideModel =
                vm.rentInteractor.findActiveRide(position, store.state.activeRides)
            val min = remainingSeconds / 60
            // For example, 125 seconds gives min 2 and sec 5, formatted as "02:05". Minutes above
            // 99 print with more digits.
            val sec = remainingSeconds % 60
            val timeFormatted = String.format("%02d:%02d", min, sec)
            vm.startTimerFrom(
                orderId = position,
                remainingSeconds = remainingSeconds.toInt(),
                activeRide = activeRideModel
            )
            vm.startCountdownFrom(
                timeLeftFormatted = timeFormatted,
                remainingTimeInSeconds = remainingSeconds,
                orderId = position,
                activeRide = activeRideModel
            )
        }
    }
}
