/*
 * Custom ConstraintLayout that inflates a banner layout with a title, body text and an action
 * button, and exposes the texts as String properties that read and write straight through to those
 * inner views. Button clicks are forwarded to the optional onActionButtonClick callback, which is
 * read on each click and so can be assigned at any time.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.setClickListener
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import uikit.R

class PaySdkUiKitBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val bodyView: TextView
    private val actionButton: ObvoVikSdkUiKitButton
    var onActionButtonClick: (() -> Unit)? = null

    init {
        // The layout is inflated into this view itself, so the findViewById lookups below must
        // come after it or they would find nothing.
        View.inflate(context, R.layout.mts_pay_sdk_ui_kit_banner, this)
        titleView = findViewById(R.id.obvoVikSdkUiKitBanner_titleTextView)
        bodyView = findViewById(R.id.obvoVikSdkUiKitBanner_bodyTextView)
        actionButton = findViewById(R.id.obvoVikSdkUiKitBanner_actionButton)
        actionButton.setClickListener(::onActionButtonClicked)
    }

    private fun onActionButtonClicked(view: View) {
        onActionButtonClick?.invoke()
    }

    var title: String
        get() = titleView.text.toString()
        set(value) {
            titleView.text = value
        }

    var body: String
        get() = bodyView.text.toString()
        set(value) {
            bodyView.text = value
        }

    var buttonText: String?
        get() = actionButton.text
        set(value) {
            // A null value hides the button but keeps its old text, so the getter keeps returning
            // that text rather than null; any non-null value, even an empty one, shows the button
            // again.
            if (value == null) {
                actionButton.visibility = GONE
            } else {
                actionButton.text = value
                actionButton.visibility = VISIBLE
            }
        }
}
