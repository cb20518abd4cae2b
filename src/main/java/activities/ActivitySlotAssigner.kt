package activities

import app.resources.DrawableResources
import resources.ResourceIds
import emoji.Emoji
import ru.altavan.base_websocket.api.entity.WebsocketActivity

/**
 * Assigns head and tail resource IDs to activities, keeping the assignment stable
 * while the number of activities stays the same.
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
        // The stored list is what slotsFor returns while the activity count stays the same.
        slots = assigned
        return assigned
    }

    /**
     * Returns a stable list of [Emoji] for the given activities.
     * Regenerates assignments only when [activities] size differs from the current slot count.
     */
    fun slotsFor(activities: List<WebsocketActivity>): List<Emoji> {
        // Only the size is compared. If the activity ids change but the count does not, the old
        // slots come back with stale activityId values.
        if (activities.size == slots.size) return slots

        return assignSlots(activities)
    }
}
