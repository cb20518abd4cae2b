/*
 * Shows SbpBankInfo items as rows, diffing submitted lists with PaymentCellDiffCallback and
 * handing each row the click callback.
 */
package app.ui.cells

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import app.sbp.model.SbpBankInfo

internal class PaymentCellAdapter(
    private val onItemClick: (SbpBankInfo) -> Unit
) : ListAdapter<SbpBankInfo, PaymentCellViewHolder>(PaymentCellDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PaymentCellViewHolder.create(parent)
    override fun onBindViewHolder(holder: PaymentCellViewHolder, position: Int) = holder.bind(getItem(position), onItemClick)

    /**
     * Rebinds every row, which also clears each cell's loading state because bind resets it.
     */
    fun refresh() = notifyDataSetChanged()
}
