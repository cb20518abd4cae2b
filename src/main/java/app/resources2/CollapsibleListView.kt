/*
 * Shows a titled list that expands and collapses when the title is tapped. The expanded flag is
 * the only state: toggle flips it, updateState mirrors it onto the list's visibility and the
 * title's chevron, and only then is the listener told the new value. The view starts collapsed
 * because init runs updateState while expanded is false.
 */
package app.resources2

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util4.setOnSingleClickListener
import viewutils.visible
import ru.telvolin.paysdkuikit.common.setRightDrawableRes

internal class CollapsibleListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onButtonClicked: ((Boolean) -> Unit)? = null

    private var expanded = false

    private val list: RecyclerView
    private val title: TextView

    init {
        inflate(context, R.layout.collapsible_list_view, this)
        list = findViewById(R.id.list)
        list.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        title = findViewById(R.id.title)
        list.adapter
        title.setOnSingleClickListener { toggle() }
        updateState()
    }

    fun setTitle(@StringRes title: Int) {
        this.title.setText(title)
    }

    /**
     * Each call adds another item decoration without removing earlier ones, so binding twice
     * stacks two decorations.
     */
    fun bindAdapter(adapter: RecyclerView.Adapter<*>, decoration: RecyclerView.ItemDecoration) {
        list.adapter = adapter
        list.addItemDecoration(decoration)
    }

    /**
     * The listener runs after updateState, so the first tap passes true with the list already
     * shown.
     */
    private fun toggle() {
        expanded = !expanded
        updateState()
        onButtonClicked?.invoke(expanded)
    }

    private fun updateState() {
        list.visible(expanded)
        title.setRightDrawableRes(
            if (expanded) R.drawable.ic_chevron_up_24
            else R.drawable.ic_chevron_down_24
        )

    }
}
