/*
 * Hands out icon ids from a fixed six-entry list, one per call to next, repeating in order, with
 * the start position chosen once from the service check.
 */
package app.onboarding

import app.util3.FeatureCheck
import welcome.IconIds

object SequenceCycler {
    private val sequence = listOf(
        IconIds.firstIcon,
        IconIds.secondIcon,
        IconIds.thirdIcon,
        IconIds.fourthIcon,
        IconIds.fifthIcon,
        IconIds.sixthIcon,
    )

    // Starting position in the sequence depends on which service is present
    private var index =
        if (FeatureCheck.isServiceUnavailable()) 0
        else if (FeatureCheck.isServiceAvailable()) 3
        else 0

    @JvmField
    val defaultIcon = 8

    /**
     * Returns the entry at index and then advances it; at 6 it returns the first entry and sets
     * index to 1, so starting at 3 gives fourth, fifth, sixth, first, second.
     */
    fun next(): Int {
        if (index == sequence.size) {
            index = 1
            return sequence[0]
        }
        val curIndex = index
        index++
        return sequence[curIndex]
    }
}
