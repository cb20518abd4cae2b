package adapters

import app.services.SimpleServiceParams
import ru.telvolin.paysdkuikit.cell.PaySdkUiKitCell

/**
 * The services found for a phone (ServicesFragment), one cell a row with the service's name (written from its
 * caller): a tap hands the service on.
 */
class SimpleItemAdapter(private val onItemClick: (SimpleServiceParams) -> Unit) : PaySdkCellAdapter<SimpleServiceParams>() {

    override fun bind(cell: PaySdkUiKitCell, item: SimpleServiceParams) {
        cell.title = item.name
        cell.setOnClickListener { onItemClick(item) }
    }
}
