/*
 * Shows payment methods in a RecyclerView with a single checked item. Attached holders are kept in
 * a SparseArray keyed by adapter position, so a tap can uncheck the old holder and check the new
 * one directly, without rebinding. Holders that are off screen are skipped and take their checked
 * state from isSelected on their next bind.
 */
package app.ui.payment

import android.util.SparseArray
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import payment.model.PaymentMethodTool
internal class PaymentMethodAdapter(
    private val onItemClick: (Int) -> Unit,
) : RecyclerView.Adapter<PaymentMethodViewHolder>() {

    private val holders = SparseArray<PaymentMethodViewHolder>()
    private var items: List<PaymentMethodTool> = emptyList()
    private var selectedPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentMethodViewHolder =
        PaymentMethodViewHolder.createViewHolder(parent)

    override fun onBindViewHolder(holder: PaymentMethodViewHolder, position: Int) {
        val item = items[position]
        // Binding a selected item records its position, so the next tap unchecks that holder.
        if (item.isSelected) selectedPosition = holder.adapterPosition
        holder.bind(item) { selectPosition(it) }
    }

    override fun getItemCount(): Int = items.size

    override fun onViewAttachedToWindow(holder: PaymentMethodViewHolder) {
        super.onViewAttachedToWindow(holder)
        // A holder has position -1 while it has no position, so such holders are not stored.
        if (holder.adapterPosition >= 0) holders.put(holder.adapterPosition, holder)
    }

    override fun onViewDetachedFromWindow(holder: PaymentMethodViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (holder.adapterPosition >= 0) holders.remove(holder.adapterPosition)
    }

    fun setItems(items: List<PaymentMethodTool>) {
        this.items = items
        notifyDataSetChanged()
    }

    private fun selectPosition(position: Int) {
        holders[selectedPosition]?.updateChecked(false)
        selectedPosition = position
        holders[position]?.updateChecked(true)
        onItemClick(position)
    }
}
