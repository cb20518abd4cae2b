package adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.payment.model5.PaymentItem
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell

/**
 * The payer's accounts on the accounts sheet (AccountsFragment), one cell a row (written from its caller): a
 * tap on an enabled row hands its account on and shows the row loading until resetState.
 */
@SuppressLint("NotifyDataSetChanged")
class AccountsAdapter(private val onItemClick: (PaymentItem) -> Unit) : RecyclerView.Adapter<AccountsAdapter.Holder>() {

    private var items = listOf<PaymentItem>()

    fun setItems(items: List<PaymentItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /** Rebinds every row, which ends its loading. */
    fun resetState() = notifyDataSetChanged()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(PaySdkUiKitCell(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val cell = holder.itemView as PaySdkUiKitCell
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

    class Holder(cell: PaySdkUiKitCell) : RecyclerView.ViewHolder(cell)
}
