package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import extensions.getColorCompat
import extensions.toggle
import ru.telvolin.paysdkuikit.mask.PaySdkUIKitInputMaskEditText

/**
 * Bill input of the pay SDK's UI kit (no file held it; written from its caller, the bill input
 * screen, beside the phone input): a title, the bill field under the UI kit's bill mask, and a
 * bottom text that shows the error set from outside, or the default text while the bill is not
 * one the screen accepts. Each bill typed is reported without the mask's spaces.
 */
class PaySdkUIKitEditTextBillInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleText: TextView
    private val billEditText: PaySdkUIKitInputMaskEditText
    private val bottomText: TextView

    private var hasError = false
    private var isValid = false
    private var defaultBottomText = ""
    private var onBillChanged: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.pay_sdk_uikit_edit_text_bill_input_view, this)
        titleText = findViewById(R.id.bill_title_text)
        billEditText = findViewById(R.id.bill_edit_text)
        bottomText = findViewById(R.id.bill_bottom_text)
        // A new bill clears the error; the screen sets it again if the bill fails.
        billEditText.setOnCompleteTextChanged { unmasked, _ ->
            hasError = false
            onBillChanged?.invoke(unmasked)
            updateAppearance()
        }
        updateAppearance()
    }

    private fun updateAppearance() {
        if (!hasError) bottomText.text = defaultBottomText
        bottomText.toggle(hasError || !isValid)
        bottomText.setTextColor(
            getColorCompat(if (hasError) R.color.color_text_disabled else R.color.color_granat_sdk_gray60)
        )
    }

    fun setTitleText(text: String) {
        titleText.text = text
    }

    fun setDefaultBottomText(text: String) {
        defaultBottomText = text
        updateAppearance()
    }

    fun setOnBillChanged(listener: (String) -> Unit) {
        onBillChanged = listener
    }

    /** Writes the bill into the field (reported like a typed one), the cursor after it. */
    fun setBill(bill: String) {
        billEditText.setText(bill)
        val length = billEditText.text?.length ?: 0
        if (length != 0) billEditText.setSelection(length)
    }

    fun setError(text: String) {
        hasError = true
        bottomText.text = text
        updateAppearance()
    }

    /** Whether the bill is one the screen accepts: an accepted bill hides the default bottom text. */
    fun setBillEnabled(isValid: Boolean) {
        this.isValid = isValid
        updateAppearance()
    }

    fun setEditTextEnabled(enabled: Boolean) {
        billEditText.isEnabled = enabled
    }

    /** Focuses the field (the keyboard is the screen's). */
    fun focusInput() {
        billEditText.requestFocus()
    }
}
