package adapters

import android.annotation.SuppressLint
import app.payment.model5.PaymentItem
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell

/**
 * The payer's accounts on the accounts sheet (AccountsFragment), one cell a row (written from its caller): a
 * tap on an enabled row hands its account on and shows the row loading until resetState.
 */
@SuppressLint("NotifyDataSetChanged")
class AccountsAdapter(private val onItemClick: (PaymentItem) -> Unit) : PaySdkCellAdapter<PaymentItem>() {

    fun setItems(items: List<PaymentItem>) {
        this.items = items
    }

    /** Rebinds every row, which ends its loading. */
    fun resetState() = notifyDataSetChanged()

    override fun bind(cell: PaySdkUiKitCell, item: PaymentItem) {
        cell.title = item.title
        cell.subtitle = item.subTitle
        cell.loading = false
        cell.setOnClickListener {
            if (cell.isEnabled) {
                onItemClick(item)
                cell.loading = true
            }
        }
    }
}
