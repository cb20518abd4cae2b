/*
 * Hands out six drawable resource ids in a fixed, endlessly repeating order, keeping the position
 * in one process-wide counter.
 */
package mts.welcome

import resources.ResourceIds

object RotatingIdProvider {

    private var index = 0

    private val ids = listOf(
        ResourceIds.DrawableResources.rotatingDrawableFirst,
        ResourceIds.DrawableResources.rotatingDrawableSecond,
        ResourceIds.DrawableResources.rotatingDrawableThird,
        ResourceIds.DrawableResources.rotatingDrawableFourth,
        ResourceIds.DrawableResources.rotatingDrawableFifth,
        ResourceIds.DrawableResources.rotatingDrawableSixth
    )

    fun next(): Int {
        // Once every id has been handed out, start over from the first one
        if (index == ids.size) {
            // Set to 1, not 0, because the first id is returned right here: after the sixth call
            // index is 6, so the seventh call returns the first id and the eighth returns ids[1].
            index = 1
            return ids.first()
        }

        return ids[index++]
    }
}
