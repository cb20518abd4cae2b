/*
 * Adapter for integer amounts that can prepend one custom amount once and highlight it at position
 * 0. Each bound item forwards clicks to the constructor callback with its amount and position.
 */
package app.amount.picker

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class AmountAdapter(private val onItemClick: (Int, Int) -> Unit) :
    RecyclerView.Adapter<AmountViewHolder>() {

    private var customAdded = false
    private var amounts = arrayListOf(300, 500, 600, 1000, 1500, 2000)

    fun addAmount(amount: Int) {
        if (!customAdded) {
            customAdded = true
            amounts.add(0, amount)
            notifyDataSetChanged()
        }
    }

    /**
     * Declared after amounts, so it starts at 6; a longer list marks a prepended item, e.g.
     * addAmount(750) makes 7 items and inverts position 0.
     */
    private var showCustom: Int = amounts.size

    fun setAmounts(preparedAmounts: ArrayList<Int>) {
        amounts = preparedAmounts
        // Setting a new list resets the highlight and lets addAmount prepend again.
        customAdded = false
        showCustom = preparedAmounts.size
        notifyDataSetChanged()
    }

    // The first item is highlighted once a custom amount was prepended
    override fun onBindViewHolder(holder: AmountViewHolder, position: Int) = holder.bind(
        amount = amounts[position],
        isInverted = showCustom < amounts.size && position == 0,
        onItemClick = onItemClick
    )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AmountViewHolder =
        AmountViewHolder.create(parent)

    override fun getItemCount(): Int = amounts.size
}
