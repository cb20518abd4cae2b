/*
 * One row of the floor picker, inflated from a layout with a text label and a mark view.
 * IndoorControl sets its name and toggles its active styling and mark visibility.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import ru.alneria.sdk.R

class IndoorControlLevelView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    private val textView: TextView
    private val mark: View

    init {
        inflate(this.context, R.layout.dgis_indoor_control_level, this)
        textView = findViewById(R.id.dgisIndoorControlLevelTextView)
        mark = findViewById(R.id.dgisIndoorControlLevelMark)
    }

    var levelName: CharSequence
        get() = textView.text
        set(value) { textView.text = value }

    /**
     * An active row gets the accented text colour and the overlay background; an inactive row gets
     * the normal text colour on a transparent background.
     */
    fun setIsActive(isActive: Boolean) {
        textView.setTextColor(ContextCompat.getColor(textView.context,
            if (isActive) R.color.dgis_map_control_text_accented else R.color.dgis_map_control_text))
        textView.setBackgroundColor(ContextCompat.getColor(textView.context,
            if (isActive) R.color.dgis_map_control_overlay else android.R.color.transparent))
    }

    fun setIsMarked(isMarked: Boolean) {
        // GONE, unlike INVISIBLE, also frees the mark's space in the layout.
        mark.visibility = if (isMarked) VISIBLE else GONE
    }
}
