/*
 * Shows an error screen by inflating a fixed layout into this container, then filling a title, an
 * icon, a top button and an optional subtitle and bottom button from a config passed to bind. Taps
 * on either button go to the matching nullable callback, which is read only when the tap happens.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.ErrorViewConfig
import app.resources2.LayoutIds
import app.resources2.ViewIds
import extensions.setClickListener
import extensions.setVisible
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton

class PaySdkUIKitErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var errorIcon: ImageView
    private var titleView: TextView
    private var subtitleView: TextView
    private var topButton: ObvoVikSdkUiKitButton
    private var bottomButton: ObvoVikSdkUiKitButton

    var onButtonTopClicked: (() -> Unit)? = null
    var onButtonBottomClicked: (() -> Unit)? = null

    init {
        // Inflates into this view as parent, so the findViewById lookups below search its
        // children; they would fail if run before this.
        View.inflate(context, LayoutIds.errorView, this)

        errorIcon = findViewById(ViewIds.errorIcon)
        titleView = findViewById(ViewIds.errorTitle)
        subtitleView = findViewById(ViewIds.errorSubtitle)
        topButton = findViewById(ViewIds.buttonTop)
        bottomButton = findViewById(ViewIds.buttonBottom)

        // The lambda reads the property on every tap, so callbacks assigned later still work, and
        // a null callback makes the tap do nothing.
        topButton.setClickListener { onButtonTopClicked?.invoke() }
        bottomButton.setClickListener { onButtonBottomClicked?.invoke() }
    }

    /**
     * Safe to call again, since each optional view's visibility is set on every call; rebinding
     * without a description hides a subtitle shown earlier.
     */
    fun bind(config: ErrorViewConfig) {
        titleView.text = config.textTitle
        errorIcon.setImageResource(config.imageResId)

        // Unlike the bottom button, the top button's visibility is never changed here.
        topButton.text = config.buttonTextTop

        // Optional parts are hidden when the config leaves them out
        config.textDescription?.let {
            subtitleView.text = it
            subtitleView.setVisible(true)
        } ?: subtitleView.setVisible(false)

        config.buttonTextBottom?.let {
            bottomButton.text = it
            bottomButton.setVisible(true)
        } ?: bottomButton.setVisible(false)
    }
}
