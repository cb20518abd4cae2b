/*
 * Gives each string id a drawable icon picked at random from a pool of twelve, removing it from
 * the pool so different ids get different icons. An id keeps its icon for the life of the
 * instance. Once the pool is empty, new ids get the fallback icon.
 */
package app.activeride

import app.resources.DrawableResources

class RandomIdAssigner {
    /**
     * Remembers each id's icon so repeat calls return the same one.
     */
    private val assignedIds = HashMap<String, Int>()

    /**
     * Returned once the pool is empty; it is also in the pool, so it can repeat an icon already
     * handed out.
     */
    private val fallbackId = DrawableResources.RIDE_ICON_8

    // Icons not yet handed out; each id takes one at random and keeps it
    private var availableNumbers = listOf(
        DrawableResources.RIDE_ICON_1, DrawableResources.RIDE_ICON_2,
        DrawableResources.RIDE_ICON_3, DrawableResources.RIDE_ICON_4, DrawableResources.RIDE_ICON_5,
        DrawableResources.RIDE_ICON_6, DrawableResources.RIDE_ICON_7, DrawableResources.RIDE_ICON_8,
        DrawableResources.RIDE_ICON_9, DrawableResources.RIDE_ICON_10, DrawableResources.RIDE_ICON_11,
        DrawableResources.RIDE_ICON_12
    )

    fun assignId(id: String): Int {
        if (assignedIds.containsKey(id)) {
            return assignedIds[id] ?: fallbackId
        } else {
            // Copies the pool into a mutable list; with 3 icons left, maxFound is 2 and the index
            // is drawn from 0..2.
            val mutableAvailableNumbers = mutableListOf<Int>()
            mutableAvailableNumbers.addAll(availableNumbers)
            val maxFound = mutableAvailableNumbers.size - 1

            if (mutableAvailableNumbers.isNotEmpty() && maxFound >= 0) {
                val randomIndex = (0..maxFound).random()
                assignedIds[id] = mutableAvailableNumbers[randomIndex]
                // Stores the shrunk copy as the new pool, so the chosen icon can't go to another
                // id.
                availableNumbers = mutableAvailableNumbers.apply {
                    removeAt(randomIndex)
                }
                return assignedIds[id] ?: fallbackId
            }

            // Reached by new ids after all twelve icons are taken.
            return fallbackId
        }
    }
}
