package lazy

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy

/**
 * A state object holding the range of items covered by the current sliding window.
 *
 * @param firstVisibleItem The index of the first visible item in the main list.
 * @param slidingWindowSize The size of the sliding window.
 * @param extraItemCount The number of extra items beyond the visible window.
 */
internal class SlidingWindowState(
    firstVisibleItem: Int,
    private val slidingWindowSize: Int,
    private val extraItemCount: Int
) : State<IntRange> {

    /**
     * This is a plain field, not state, so reading it never subscribes anyone. Only rangeState is
     * observable.
     */
    private var firstVisibleItem: Int = firstVisibleItem

    /**
     * With structural equality, assigning an equal range does not notify readers of the state.
     */
    private val rangeState = mutableStateOf(
        value = RangeCalculator.computeRange(firstVisibleItem, slidingWindowSize, extraItemCount),
        policy = structuralEqualityPolicy()
    )

    override val value: IntRange
        get() = rangeState.value

    /**
     * Updates the index of the first visible item,
     * recalculates and updates the range if the index has changed.
     *
     * @param firstVisibleItem The index of the first visible item in the main list.
     */
    fun updateFirstVisibleItem(firstVisibleItem: Int) {
        // If the index is unchanged, the range is not recomputed. Moving within the same window
        // produces an equal range, which the policy ignores.
        if (firstVisibleItem != this.firstVisibleItem) {
            this.firstVisibleItem = firstVisibleItem
            setRange(
                range = RangeCalculator.computeRange(
                    firstVisibleItem = firstVisibleItem,
                    slidingWindowSize = slidingWindowSize,
                    extraItemCount = extraItemCount
                )
            )
        }
    }

    private fun setRange(range: IntRange) {
        rangeState.value = range
    }

    private companion object RangeCalculator {
        /**
         * Computes the range based on the first visible item and the sliding window size.
         *
         * @param firstVisibleItem The index of the first visible item in the main list.
         * @param slidingWindowSize The size of the sliding window.
         * @param extraItemCount The number of extra items beyond the visible window.
         * @return The computed range.
         */
        private fun computeRange(
            firstVisibleItem: Int,
            slidingWindowSize: Int,
            extraItemCount: Int
        ): IntRange {
            // Rounds down to the start of the window. With size 10, item 23 gives 20. A window
            // size of zero throws ArithmeticException.
            val valueAtIndex = (firstVisibleItem / slidingWindowSize) * slidingWindowSize
            // Widens the window by extraItemCount on each side and clamps only the lower end to 0.
            // For example, 20 with extra 5 gives 15 until 35, and item 2 gives 0 until 15.
            return (valueAtIndex - extraItemCount).coerceAtLeast(0) until
                    (valueAtIndex + slidingWindowSize + extraItemCount)
        }
    }

}
