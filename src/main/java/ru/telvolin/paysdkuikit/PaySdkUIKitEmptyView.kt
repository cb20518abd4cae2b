/*
 * Shows a title and a single action button inflated from its own layout; button clicks are
 * forwarded to onButtonEmptyViewClicked, and the title and button label are set from code through
 * setText and setButtonText.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.setOnClick
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton

/**
 * Кастомная вьюшка Empty с заголовком и кнопкой
 */
class PaySdkUIKitEmptyView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val titleView: TextView
    private val actionButton: ObvoVikSdkUiKitButton

    // While left null, a button click does nothing because the call is null-safe.
    var onButtonEmptyViewClicked: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.pay_sdk_uikit_empty_layout, this)
        titleView = findViewById(R.id.title_text_view)
        actionButton = findViewById(R.id.action_button)
        actionButton.setOnClick { onButtonPressed() }
    }

    private fun onButtonPressed() {
        onButtonEmptyViewClicked?.invoke()
    }

    fun setButtonText(text: String) {
        actionButton.text = text
    }

    fun setText(title: String) {
        titleView.text = title
    }
}
