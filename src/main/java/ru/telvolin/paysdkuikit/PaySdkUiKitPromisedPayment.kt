/*
 * Promised-payment block that inflates its layout into this ConstraintLayout, applies insets, and
 * forwards clicks on its pay button to the optional onButtonOpenClick callback.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.setClickListener
import ru.telvolin.paysdkuikit.common.applyInsets
import ru.telvolin.paysdkuikit.granat.button.ObvoVikSdkUiKitButton
import uikit.R

class PaySdkUiKitPromisedPayment @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val titleView: TextView
    private val payButton: ObvoVikSdkUiKitButton
    var onButtonOpenClick: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.mts_pay_sdk_ui_kit_granat_height_div_2, this)
        titleView = findViewById(R.id.obvoVikSdkUiKitPromisedPayment_payTitle)
        payButton = findViewById(R.id.obvoVikSdkUiKitPromisedPayment_payBtn)
        applyInsets()
        payButton.setClickListener(::onOpenButtonClicked)
    }

    /**
     * The callback is read on each click, so it can be set or replaced after construction; while
     * it is null, clicks do nothing.
     */
    private fun onOpenButtonClicked(view: View) {
        onButtonOpenClick?.invoke()
    }

}
