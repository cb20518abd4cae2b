package adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.services.SimpleServiceParams
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell

/**
 * The services found for a phone (ServicesFragment), one cell a row with the service's name (written from its
 * caller): a tap hands the service on.
 */
@SuppressLint("NotifyDataSetChanged")
class SimpleItemAdapter(private val onItemClick: (SimpleServiceParams) -> Unit) : RecyclerView.Adapter<SimpleItemAdapter.Holder>() {

    var items: List<SimpleServiceParams> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(PaySdkUiKitCell(parent.context).apply {
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val cell = holder.itemView as PaySdkUiKitCell
        cell.title = item.name
        cell.setOnClickListener { onItemClick(item) }
    }

    class Holder(cell: PaySdkUiKitCell) : RecyclerView.ViewHolder(cell)
}
