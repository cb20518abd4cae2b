package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.resources2.PaymentToolInfo

/**
 * A payment tool of the pay SDK's UI kit (no file held it; written from its callers): the card's
 * title above the tool's icon, title and subtitle. A single tool shows no choice marker.
 */
class ObvoVikSdkUiKitPaymentToolView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val cardTitle = TextView(context)
    private val icon = ImageView(context)
    private val title = TextView(context)
    private val subtitle = TextView(context)
    private val chooseMarker = ImageView(context)

    init {
        orientation = VERTICAL
        addView(cardTitle)
        addView(icon)
        addView(title)
        addView(subtitle)
        addView(chooseMarker)
    }

    /** With [all] true the tool is the only one offered, so no choice marker shows. */
    fun applySinglePaymentTool(all: Boolean) {
        chooseMarker.visibility = if (all) GONE else VISIBLE
    }

    fun setCardTitle(text: String) {
        cardTitle.text = text
    }

    fun setPaymentToolInfo(info: PaymentToolInfo) {
        title.text = info.textTitle
        subtitle.text = info.textSubTitle
        subtitle.visibility = if (info.textSubTitle.isNullOrEmpty()) GONE else VISIBLE
        icon.setImageResource(info.imageResId)
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        for (i in 0 until childCount) getChildAt(i).isEnabled = enabled
    }
}
