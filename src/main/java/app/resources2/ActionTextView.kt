/*
 * Wraps one inflated text view that shows an action label with optional side drawables and
 * clickable links. The init block installs a link-aware movement method, and every setter then
 * writes text, drawables or alignment straight onto that one view.
 */
package app.resources2

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.util4.getColor
import ru.telvolin.paysdkuikit.common.setLeftDrawableRes
import ru.telvolin.paysdkuikit.common.setLinkColor
import ru.telvolin.paysdkuikit.common.setRightDrawableRes
import ru.telvolin.paysdkuikit.common.stripLinkUnderlines
import ui.text.LinkClickMovement

internal class ActionTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onButtonClicked: ((View) -> Unit)? = null

    private val messageView: TextView

    /**
     * Inflation must come first, since actionText only exists once the layout is attached to this
     * view; each link click then recolors links with the link color.
     */
    init {
        inflate(context, R.layout.action_view, this)
        messageView = findViewById(R.id.actionText)
        messageView.movementMethod = LinkClickMovement(
            onLinkClick = {
                messageView.setLinkColor(R.color.link_color)
            }
        )
    }

    fun setDrawableLeft(@DrawableRes drawableRes: Int) {
        messageView.setLeftDrawableRes(drawableRes)
    }

    fun setDrawableRight(@DrawableRes drawableRes: Int) {
        messageView.setRightDrawableRes(drawableRes)
    }

    fun setButtonText(@StringRes textRes: Int) {
        messageView.setText(textRes)
    }

    fun setButtonText(text: String) {
        messageView.text = text
    }

    /**
     * The underlines are stripped after the text is set, because stripLinkUnderlines works on the
     * view's current text.
     */
    fun setButtonText(text: Spanned) {
        messageView.text = text
        messageView.stripLinkUnderlines()
    }

    /**
     * Passing false only restores centered gravity; a link color set by an earlier true call stays
     * on the view.
     */
    fun setLinkMode(isShow: Boolean) {
        if (isShow) {
            messageView.gravity = Gravity.CENTER_VERTICAL
            messageView.setLinkTextColor(getColor(R.color.blue_0097DC))
        } else {
            messageView.gravity = Gravity.CENTER
        }
    }
}
