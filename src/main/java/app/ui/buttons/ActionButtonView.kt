package app.ui.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView

/**
 * The pay SDK UI kit's action button (written from its one caller, the result screen): a label
 * with an icon on its left; with loading enabled a tap turns it off until it is set again.
 */
class ActionButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    var buttonText: CharSequence?
        get() = text
        set(value) { text = value }

    var isLoadingEnabled: Boolean = true

    fun setDrawableLeft(@DrawableRes drawableRes: Int) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawableRes, 0, 0, 0)
    }

    override fun performClick(): Boolean {
        val handled = super.performClick()
        if (isLoadingEnabled) isEnabled = false
        return handled
    }
}
