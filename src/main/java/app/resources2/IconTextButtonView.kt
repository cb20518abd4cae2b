/*
 * Pairs an icon button with a text label and a divider so they act as one control. The init block
 * looks up the three children and routes clicks on either the icon or the text to the same
 * callback, which receives this whole view rather than the tapped child. The other setters each
 * touch one child, so they can be called in any order.
 */
package app.resources2

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import viewutils.visible
import ru.telvolin.paysdkuikit.common.getViewDrawable
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitIconButton

internal class IconTextButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onButtonClicked: ((View) -> Unit)? = null

    private val iconButton: ObvoVikSdkUiKitIconButton
    private val textView: TextView
    private val dividerView: View

    init {
        inflate(context, R.layout.view_icon_text_button, this)
        iconButton = findViewById(R.id.icon_button)
        textView = findViewById(R.id.text)
        dividerView = findViewById(R.id.divider_view)

        // Both listeners end in onButtonClicked?.invoke(this), so a caller cannot tell icon taps
        // from text taps; with no callback set, a tap does nothing.
        iconButton.setOnClickListener {
            onIconButtonClicked()
        }

        textView.setOnClickListener {
            onTextClicked()
        }

    }

    fun setButtonText(buttonText: String) {
        textView.text = buttonText
    }

    fun setButtonDrawable(drawable: Drawable) {
        iconButton.drawable = drawable
    }

    fun setButtonColor(@ColorRes color: Int) {
        iconButton.setIconButtonColorId(color)
    }

    /**
     * Resolves the icon from a resource through getViewDrawable, whereas setButtonDrawable takes
     * an already built drawable.
     */
    fun setTextAndDrawable(@StringRes buttonText: Int, @DrawableRes drawableRes: Int) {
        textView.setText(buttonText)
        iconButton.drawable = getViewDrawable(drawableRes)
    }

    /** Bold label for the highlighted button (the pay result's button row). */
    fun setHighlighted(isHighlighted: Boolean) {
        // With a null typeface the view takes the default typeface in the given style, so any font
        // family set earlier is replaced by the default.
        textView.setTypeface(null, if (isHighlighted) Typeface.BOLD else Typeface.NORMAL)
    }

    fun setDividerEnabled(enable: Boolean) {
        dividerView.visible(enable)
    }

    private fun onIconButtonClicked() {
        onButtonClicked?.invoke(this)
    }

    private fun onTextClicked() {
        onButtonClicked?.invoke(this)
    }

}
