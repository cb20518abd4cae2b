package adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell

/**
 * A list of the pay SDK's UI-kit cells, one a row (what AccountsAdapter and SimpleItemAdapter share): setting
 * [items] rebinds every row; a subclass fills a row's cell in [bind].
 */
@SuppressLint("NotifyDataSetChanged")
abstract class PaySdkCellAdapter<T> : RecyclerView.Adapter<PaySdkCellAdapter.Holder>() {

    // Its setter's JVM name leaves setItems free for AccountsAdapter's caller.
    var items: List<T> = emptyList()
        @JvmName("putItems") set(value) {
            field = value
            notifyDataSetChanged()
        }

    protected abstract fun bind(cell: PaySdkUiKitCell, item: T)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(PaySdkUiKitCell(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) = bind(holder.itemView as PaySdkUiKitCell, items[position])

    class Holder(cell: PaySdkUiKitCell) : RecyclerView.ViewHolder(cell)
}
