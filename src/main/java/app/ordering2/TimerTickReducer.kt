/*
 * Turns a count of remaining seconds into a clock string and stores it in the sheet's time field,
 * one reduce per tick.
 */
package app.ordering2

import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

internal class TimerTickReducer(private val store: Syntax<PbRentSheetState, SheetEffect>) {
    // Shows HH:MM:SS while an hour or more is left, otherwise MM:SS.
    suspend fun tick(secondsLeft: Long) {
        val minutesLeft = secondsLeft / 60
        val hoursLeft = minutesLeft / 60
        // 3725 seconds gives 62 minutes and 1 hour, so 01:02:05; 125 seconds gives 0 hours, so
        // 02:05.
        val timeString = if (hoursLeft > 0) String.format("%02d:%02d:%02d", hoursLeft, minutesLeft % 60, secondsLeft % 60)
        else String.format("%02d:%02d", minutesLeft, secondsLeft % 60)
        store.reduce { withTimeLeft(timeString) }
    }

    private fun IntentContext<PbRentSheetState>.withTimeLeft(timeLeft: String) = state.copy(time = timeLeft)
}
