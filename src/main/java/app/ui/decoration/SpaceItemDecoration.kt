/*
 * RecyclerView calls getItemOffsets for each child, and this decoration only ever sets
 * outRect.left, resolving the dimension resource to pixels through the view.
 */
package app.ui.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DimenIds
import extensions.dimenPx

/**
 * Отступ слева из ресурса [spaceSizeResId] у всех элементов списка, кроме первого.
 */
class SpaceItemDecoration(
    private val spaceSizeResId: Int = DimenIds.ITEM_SPACE
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val totalItemCount = parent.adapter?.itemCount ?: 0
        val position = parent.getChildAdapterPosition(view)
        // With three items at positions 0, 1 and 2, only 1 and 2 get the gap. A single item, a
        // missing adapter (count 0) or a NO_POSITION child (-1) gets none.
        if (totalItemCount > 1 && position > 0 && position < totalItemCount) {
            outRect.left = view.dimenPx(spaceSizeResId)
        }
    }
}
