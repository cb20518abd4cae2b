/*
 * Inflates the info item layout and fills its title and subtitle from an InfoItem.
 */
package app.ui.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.payment.resources.R
import app.payment.result2.InfoItem

/**
 * View holder class that implements UI for one [InfoItem]
 */
class ItemViewHolder(
    view: View,
) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): ItemViewHolder {
            // attachToRoot is false because RecyclerView attaches the view itself.
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_info, parent, false)
            return ItemViewHolder(view)
        }
    }

    /**
     * Looked up once per holder; the layout must have these ids or construction fails.
     */
    private val titleView: TextView = view.findViewById(R.id.titleView)
    private val subtitleView: TextView = view.findViewById(R.id.subtitleTextView)

    fun bind(data: InfoItem) {
        titleView.setText(data.name)
        with(subtitleView) {
            // A resource description wins over the plain one. Both branches write the subtitle, so
            // a recycled holder shows no stale text.
            if (data.resDescription != null) {
                setText(data.resDescription)
            } else {
                text = data.description
            }
        }
    }
}
