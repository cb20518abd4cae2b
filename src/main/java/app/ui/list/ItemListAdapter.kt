/*
 * Shows a fixed list of InfoItem rows in a RecyclerView using one view holder type. viewType is
 * ignored, and each position binds the item at the same index.
 */
package app.ui.list

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.result2.InfoItem

/**
 * Adapter for list of [items]
 */
class ItemListAdapter(
    private val items: List<InfoItem>,
) : RecyclerView.Adapter<ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ItemViewHolder.create(parent)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position])
    }
}
