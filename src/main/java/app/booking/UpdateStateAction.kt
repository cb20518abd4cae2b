/*
 * Reduces booking state to a given title resource and remaining-time text, and always sets the
 * subtitle to the countdown subtitle.
 */
package app.booking

import resources.ResourceIds
import org.orbitmvi.orbit.syntax.Syntax

internal class UpdateStateAction(
    private val resourcesTextId: Int,
    private val remainTime: String,
) : suspend (Syntax<BookingState, BookingEffect>) -> Unit {

    override suspend fun invoke(syntax: Syntax<BookingState, BookingEffect>) {
        // copy changes only these three fields and keeps the rest of the state.
        syntax.reduce {
            state.copy(
                titleRes = resourcesTextId,
                subTitleRes = ResourceIds.countdownSubtitle,
                remainTime = remainTime
            )
        }
    }
}
