package app.booking

import Dg.g
import resources.ResourceIds

internal class UpdateStateAction(
    private val resourcesTextId: Int,
    private val remainTime: String,
) : suspend (Dg.b_2<BookingState, BookingEffect>) -> Unit {

    /**
     * Only the title, subtitle and remaining time change, and the other state fields are copied.
     * The subtitle is always the countdown one, whatever title is passed.
     */
    override suspend fun invoke(syntax: Dg.b_2<BookingState, BookingEffect>) {
        syntax.g {
            a().copy(
                titleRes = resourcesTextId,
                subTitleRes = ResourceIds.countdownSubtitle,
                remainTime = remainTime
            )
        }
    }
}
