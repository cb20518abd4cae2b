package activities

import app.resources.DrawableResources
import resources.ResourceIds
import emoji.Emoji
import ru.altavan.base_websocket.api.entity.WebsocketActivity

/**
 * Assigns head and tail resource IDs to activities, keeping the assignment stable
 * while the activity ids stay the same.
 *
 * The head pool is shuffled once per assignment, so heads do not repeat within one assignment.
 */
class ActivitySlotAssigner {
    /**
     * Twelve heads. shuffledHeads[index] throws IndexOutOfBounds once an assignment covers more
     * than twelve activities.
     */
    private val headPool = listOf(
        DrawableResources.emojiHead1,
        DrawableResources.emojiHead2,
        DrawableResources.emojiHead3,
        DrawableResources.emojiHead4,
        DrawableResources.emojiHead5,
        DrawableResources.emojiHead6,
        DrawableResources.emojiHead7,
        DrawableResources.emojiHead8,
        DrawableResources.emojiHead9,
        DrawableResources.emojiHead10,
        DrawableResources.emojiHead11,
        DrawableResources.emojiHead12,
    )

    /**
     * Five tails. Activities past the fifth all get emojiTail5 via the getOrNull fallback.
     */
    private val tailPool = listOf(
        ResourceIds.emojiTail1,
        ResourceIds.emojiTail2,
        ResourceIds.emojiTail3,
        ResourceIds.emojiTail4,
        ResourceIds.emojiTail5,
    )

    private var slots: List<Emoji> = emptyList()

    /**
     * Builds a new assignment from a freshly shuffled head pool and stores it.
     */
    private fun assignSlots(activities: List<WebsocketActivity>): List<Emoji> {
        // A fresh shuffle per assignment keeps heads distinct within one list, but the order
        // changes each time slots are rebuilt.
        val shuffledHeads = headPool.shuffled()
        val assigned = activities.mapIndexed { index, activity ->
            Emoji(
                activityId = activity.activityId,
                iconId = shuffledHeads[index],
                textId = tailPool.getOrNull(index) ?: ResourceIds.emojiTail5,
            )
        }
        // The stored list is what slotsFor returns while the activity ids stay the same.
        slots = assigned
        return assigned
    }

    /**
     * Returns a stable list of [Emoji] for the given activities.
     * Regenerates assignments only when [activities] ids differ from the current slot ids.
     */
    fun slotsFor(activities: List<WebsocketActivity>): List<Emoji> {
        // The activity ids are compared in order, so any change in ids rebuilds the slots.
        if (activities.map { it.activityId } == slots.map { it.activityId }) return slots

        return assignSlots(activities)
    }
}
