/*
 * Reports whether a horizontal RecyclerView can still scroll right or left, calling each callback
 * only when that answer changes. The check runs in onScrolled while the user drags, and again when
 * scrolling settles to idle, so flings are caught at their end.
 */
package app.amount.picker

import androidx.recyclerview.widget.RecyclerView

class AmountScrollListener(
    private val onScrollRight: (Boolean) -> Unit,
    private val onScrollLeft: (Boolean) -> Unit
) : RecyclerView.OnScrollListener() {

    companion object

    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    /**
     * Both flags start false, so the first check finding room in a direction reports true, while a
     * list that cannot scroll reports nothing.
     */
    private var canScrollRight = false
    private var canScrollLeft = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Direction 1 asks about scrolling toward later content (right), -1 toward earlier
            // content (left).
            val scrollRight = recyclerView.canScrollHorizontally(1)
            val scrollLeft = recyclerView.canScrollHorizontally(-1)

            if (canScrollRight != scrollRight) {
                canScrollRight = scrollRight
                onScrollRight(scrollRight)
            }
            if (canScrollLeft != scrollLeft) {
                canScrollLeft = scrollLeft
                onScrollLeft(scrollLeft)
            }
        }
        super.onScrollStateChanged(recyclerView, newState)
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            val scrollRight = recyclerView.canScrollHorizontally(1)
            val scrollLeft = recyclerView.canScrollHorizontally(-1)

            if (canScrollRight != scrollRight) {
                canScrollRight = scrollRight
                onScrollRight(scrollRight)
            }
            if (canScrollLeft != scrollLeft) {
                canScrollLeft = scrollLeft
                onScrollLeft(scrollLeft)
            }
        }
        super.onScrolled(recyclerView, dx, dy)
    }
}
