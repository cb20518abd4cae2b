/*
 * Vertical LinearLayout that inflates a divider layout into itself and paints its own background
 * with the divider color resource.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import extensions.color
import uikit.R

class PaySdkUiKitDivider @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.mts_pay_sdk_ui_kit_divider, this)
        orientation = VERTICAL
        setBackgroundColor(color(R.color.mts_pay_sdk_ui_kit_divider))
    }

}
