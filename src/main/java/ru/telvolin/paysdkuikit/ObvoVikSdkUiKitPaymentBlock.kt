package ru.telvolin.paysdkuikit

import android.content.Context
import android.text.Spanned
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

/**
 * The payment block of the SDK's card form: the title or the service's name, the amount, the
 * payment's condition and description, and a notice banner with its icon.
 */
class ObvoVikSdkUiKitPaymentBlock @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleText = TextView(context)
    private val amountText = TextView(context)
    private val conditionText = TextView(context)
    private val descriptionText = TextView(context)
    private val noticeText = TextView(context)

    init {
        orientation = VERTICAL
        listOf(titleText, amountText, conditionText, descriptionText, noticeText).forEach {
            it.isVisible = false
            addView(it)
        }
    }

    fun setTitle(title: String?) = titleText.show(title)

    /** The service's name takes the title's place. */
    fun setServiceName(serviceName: String?) = titleText.show(serviceName)

    fun setSpannedAmount(amount: Spanned?) = amountText.show(amount)

    fun setCondition(condition: String?) = conditionText.show(condition)

    fun setDescription(description: String?) = descriptionText.show(description)

    fun showNotice(text: String, @DrawableRes iconResId: Int) {
        noticeText.setCompoundDrawablesRelativeWithIntrinsicBounds(iconResId, 0, 0, 0)
        noticeText.show(text)
    }

    fun hideBannerNotice() {
        noticeText.isVisible = false
    }

    /** Empties every line of the block, so nothing of an earlier payment stays shown. */
    fun clear() {
        listOf(titleText, amountText, conditionText, descriptionText, noticeText).forEach { it.show(null) }
    }

    private fun TextView.show(value: CharSequence?) {
        text = value
        isVisible = !value.isNullOrEmpty()
    }
}
