package app.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The pay SDK UI kit's titled list (written from its one caller, the result screen's list of
 * error details): a title over a list; a tap on it goes to the listener, which says whether it
 * took the tap.
 */
class ButtonListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    private val titleView = TextView(context)
    private val listView = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }

    init {
        orientation = VERTICAL
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    @StringRes
    var title: Int = 0
        set(value) {
            field = value
            if (value != 0) titleView.setText(value) else titleView.text = null
        }

    fun setItems(adapter: RecyclerView.Adapter<*>, decoration: RecyclerView.ItemDecoration) {
        listView.adapter = adapter
        listView.addItemDecoration(decoration)
    }

    fun setOnButtonClicked(listener: (View) -> Boolean) {
        setOnClickListener { listener(it) }
    }
}
