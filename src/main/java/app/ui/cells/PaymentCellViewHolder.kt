/*
 * Binds one SbpBankInfo to a PaySdkUiKitCell row. create inflates the row, bind fills the cell,
 * and a click on an enabled row shows loading before calling the callback.
 */
package app.ui.cells

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.resources.R
import app.sbp.model.SbpBankInfo
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell

internal class PaymentCellViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    /**
     * The row layout must contain a view with id cell, or building the holder fails.
     */
    private val cell: PaySdkUiKitCell = view.findViewById(R.id.cell)

    fun bind(data: SbpBankInfo, onItemClick: (SbpBankInfo) -> Unit) {
        with(cell) {
            setRightResourceImage(0)
            // Reset on every bind because holders are reused, and a loading state left by an
            // earlier click would otherwise show on a different bank.
            loading = false
            loadImage(data.imageUrl, R.drawable.ic_sbp_navigation_menu)
            title = data.name
            useLeftImageBorder = true
            // The label names the holder because inside with(cell) plain this is the cell; the
            // listener is replaced on each bind, so it always carries the current data.
            itemView.setOnClickListener { onCellClick(this@PaymentCellViewHolder, cell, onItemClick, data, it) }
        }
    }

    companion object {
        fun create(parent: ViewGroup): PaymentCellViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself.
            val layout: View = LayoutInflater.from(parent.context).inflate(R.layout.item_payment_cell, parent, false)
            return PaymentCellViewHolder(layout)
        }

        private fun onCellClick(holder: PaymentCellViewHolder, cell: PaySdkUiKitCell, onItemClick: (SbpBankInfo) -> Unit, data: SbpBankInfo, view: View) {
            // Disabled rows ignore clicks: they get no loading state and no callback.
            if (holder.itemView.isEnabled) {
                cell.loading = true
                onItemClick(data)
            }
        }
    }
}
