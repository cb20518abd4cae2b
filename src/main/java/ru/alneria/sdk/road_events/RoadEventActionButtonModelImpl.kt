/*
 * Adapts a RoadEventAction to the button model. The icon and name are fixed at construction from
 * the action type, while the count and highlight are derived from the action's info channel. A
 * click toggles the reaction in the given coroutine scope and then sends the action and its result
 * to the shared completion channel.
 */
package ru.alneria.sdk.road_events

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.alneria.sdk.MutableChannel
import ru.alneria.sdk.StatefulChannel
import ru.alneria.sdk.await
import ru.alneria.sdk.map

internal class RoadEventActionButtonModelImpl(
    private val action: RoadEventAction,
    private val coroutineScope: CoroutineScope,
    private val actionCompletedChannel: MutableChannel<Pair<RoadEventAction, ActionResult>>
) : RoadEventActionButtonModel {

    private val type = action.type

    override val icon: RoadEventActionButtonModel.Icon? = when (type) {
        RoadEventActionType.LIKE -> RoadEventActionButtonModel.Icon.Like
        RoadEventActionType.DISLIKE -> RoadEventActionButtonModel.Icon.Dislike
        RoadEventActionType.CONFIRMATION -> null
        RoadEventActionType.DISPROOF -> null
    }

    /**
     * Only CONFIRMATION and DISPROOF, which have no icon, get a text label.
     */
    override val name: String? = if (icon == null) action.name else null

    /**
     * Zero is folded into null so the button hides it: a count of 3 stays 3, while 0 or null give
     * null.
     */
    override val countChannel: StatefulChannel<Int?> = action.infoChannel.map {
        if (it.count == null || it.count == 0) {
            null
        } else {
            it.count
        }
    }

    /**
     * The polarity follows the type: SET on LIKE or CONFIRMATION gives Positive, SET on DISLIKE or
     * DISPROOF gives Negative, and NOT_SET gives null.
     */
    override val highlightChannel: StatefulChannel<RoadEventActionButtonModel.Highlight?> = action.infoChannel.map {
        when (it.state) {
            RoadEventActionState.SET -> {
                when (type) {
                    RoadEventActionType.LIKE -> RoadEventActionButtonModel.Highlight.Positive
                    RoadEventActionType.DISLIKE -> RoadEventActionButtonModel.Highlight.Negative
                    RoadEventActionType.CONFIRMATION -> RoadEventActionButtonModel.Highlight.Positive
                    RoadEventActionType.DISPROOF -> RoadEventActionButtonModel.Highlight.Negative
                }
            }

            RoadEventActionState.NOT_SET -> null
        }
    }

    override fun onClicked() {
        coroutineScope.launch {
            // The state is read at click time, so SET leads to reset and anything else to set, and
            // repeated clicks toggle the reaction.
            val deferred = if (action.info.state == RoadEventActionState.SET) {
                action.reset()
            } else {
                action.`set`()
            }
            val result = deferred.await()
            actionCompletedChannel.send(Pair(action, result))
        }
    }
}
