package app.ui.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * The pay SDK UI kit's button of the result screen's button row (written from its one caller): a
 * title over its icon, in the button colour, bold when highlighted.
 */
class ResultButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    fun setHighlighted(isHighlighted: Boolean) {
        isSelected = isHighlighted
        setTypeface(null, if (isHighlighted) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
    }

    fun setTitleAndIcon(@StringRes titleRes: Int, @DrawableRes iconRes: Int) {
        setText(titleRes)
        setCompoundDrawablesRelativeWithIntrinsicBounds(0, iconRes, 0, 0)
    }

    fun setButtonColor(@ColorRes colorRes: Int) {
        setTextColor(ContextCompat.getColor(context, colorRes))
    }

    /** The listener gets this button (its tag tells which one was tapped). */
    fun setOnButtonClicked(listener: (View) -> Unit) {
        setOnClickListener { listener(it) }
    }
}
