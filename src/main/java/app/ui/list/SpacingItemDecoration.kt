/*
 * Gives each list row fixed side offsets, plus top and bottom offsets chosen by whether it is the
 * first, last or a middle row, all read from dimension resources.
 */
package app.ui.list

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.payment.resources.R

/**
 * RecyclerView decoration that handles margins
 * based on item position in list
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        // With no adapter, this returns before setting any offset. For example, 3 items give
        // lastPosition 2.
        val lastPosition = parent.adapter?.itemCount?.minus(1) ?: return
        val position = parent.getChildAdapterPosition(view)

        fun getDimensionPixels(resId: Int) = view.context.resources
            .getDimension(resId)
            .toInt()

        with(outRect) {
            left = getDimensionPixels(R.dimen.marginMedium)
            right = getDimensionPixels(R.dimen.marginMediumRight)

            // The first match wins. With a single item, position 0 is also last but gets the
            // first-row offsets. A child without an adapter position (-1) gets middle offsets, or
            // last-row ones when the adapter is empty.
            when (position) {
                0 -> {
                    top = getDimensionPixels(R.dimen.marginLarge)
                    bottom = getDimensionPixels(R.dimen.marginUnpaired)
                }
                lastPosition -> {
                    top = getDimensionPixels(R.dimen.marginUnpaired)
                    bottom = getDimensionPixels(R.dimen.marginSmall)
                }
                else -> {
                    top = getDimensionPixels(R.dimen.marginUnpaired)
                    bottom = getDimensionPixels(R.dimen.marginUnpaired)
                }
            }
        }
    }
}
