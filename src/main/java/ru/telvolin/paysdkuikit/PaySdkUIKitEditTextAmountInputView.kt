package ru.telvolin.paysdkuikit

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import ru.telvolin.paysdkuikit.edit.EditTextWithSuffix
import java.math.BigDecimal

/**
 * Amount input of the pay SDK's UI kit (no file held it; written from its callers): an amount
 * field that reports each parsed amount, checks it against the limits it is given and shows the
 * max-limit error message under the field while the amount is above the maximum.
 */
class PaySdkUIKitEditTextAmountInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // the amount field: grouped digits, the currency (its default, the SDK's ruble) drawn after them
    private val amountEditText = EditTextWithSuffix(context).apply { withCurrency = true }
    private val errorText = TextView(context)
    private val infoText = TextView(context)
    private var isInfoShown = true

    private var minLimit: BigDecimal? = null
    private var maxLimit: BigDecimal? = null

    @StringRes
    private var maxLimitErrorMessageResId: Int = 0

    private var onAmountChanged: ((BigDecimal) -> Unit)? = null
    private var onExceededLimit: ((BigDecimal, Boolean, Boolean) -> Unit)? = null
    private var onFocusChange: ((Boolean) -> Unit)? = null

    init {
        orientation = VERTICAL
        amountEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        errorText.visibility = GONE
        infoText.visibility = GONE
        addView(amountEditText)
        addView(errorText)
        addView(infoText)
        amountEditText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) = onTextEntered(s?.toString().orEmpty())
        })
        amountEditText.setOnFocusChangeListener { _, hasFocus -> onFocusChange?.invoke(hasFocus) }
    }

    /** The amount as typed: an empty or unreadable text is no amount (zero). */
    private fun onTextEntered(text: String) {
        val amount = text.replace(',', '.').replace(" ", "").replace("\u00A0", "").toBigDecimalOrNull() ?: BigDecimal.ZERO
        onAmountChanged?.invoke(amount)
        checkLimits(amount)
    }

    private fun checkLimits(amount: BigDecimal) {
        val minExceeded = minLimit?.let { amount < it } ?: false
        val maxExceeded = maxLimit?.let { amount > it } ?: false
        if (maxExceeded && maxLimitErrorMessageResId != 0) {
            errorText.text = context.getString(maxLimitErrorMessageResId)
            errorText.visibility = VISIBLE
        } else {
            errorText.visibility = GONE
        }
        onExceededLimit?.invoke(amount, minExceeded, maxExceeded)
    }

    /** Writes the amount into the field (reported like a typed one). */
    fun setAmount(amount: String) {
        if (amountEditText.text.toString() != amount) amountEditText.setText(amount)
    }

    /** The limits the amount is checked against; a null limit is no limit. */
    fun setLimits(min: BigDecimal?, max: BigDecimal?) {
        minLimit = min
        maxLimit = max
        checkLimits(amountEditText.text.toString().replace(',', '.').replace(" ", "").replace("\u00A0", "").toBigDecimalOrNull() ?: BigDecimal.ZERO) // the field groups digits
    }

    fun setMaxLimitErrorMessageResId(@StringRes resId: Int) {
        maxLimitErrorMessageResId = resId
    }

    fun setOnAmountChanged(listener: (BigDecimal) -> Unit) {
        onAmountChanged = listener
    }

    /** The listener gets the amount, whether it is under the minimum and whether it is over the maximum. */
    fun setOnExceededLimit(listener: (BigDecimal, Boolean, Boolean) -> Unit) {
        onExceededLimit = listener
    }

    fun setOnFocusChange(listener: (Boolean) -> Unit) {
        onFocusChange = listener
    }

    /** A locked field takes no input. */
    fun setLocked(locked: Boolean) {
        amountEditText.isEnabled = !locked
    }

    /** The info line under the field: the suggested amount's hint; no hint, no line. */
    fun setupInfoButton(hint: String?) {
        infoText.text = hint
        updateInfo()
    }

    /** Whether the hint line may show. */
    fun setShowInfo(isShown: Boolean) {
        isInfoShown = isShown
        updateInfo()
    }

    private fun updateInfo() {
        infoText.visibility = if (isInfoShown && !infoText.text.isNullOrEmpty()) VISIBLE else GONE
    }

    // the auto-payment screen's fields (a label above the field, a help icon
    // beside it, a minimum alone or no maximum, the limit error shown from outside)
    private val topText = TextView(context).also { it.visibility = GONE; addView(it, 0) }
    private val helpImage = ImageView(context).also { it.visibility = GONE; addView(it, 1) }

    /** The label above the field. */
    fun setTopText(text: String) {
        topText.text = text
        topText.visibility = VISIBLE
    }

    fun setShowHelper(show: Boolean) {
        helpImage.visibility = if (show) VISIBLE else GONE
    }

    /** The help icon's click. */
    fun setImageViewClicked(listener: () -> Unit) {
        helpImage.setOnClickListener { listener() }
    }

    /** The minimum the amount is checked against; the maximum stays as it is. */
    fun setMinAmount(min: BigDecimal) = setLimits(min, maxLimit)

    /** A limitless field has no maximum. */
    fun setLimitless(limitless: Boolean) {
        if (limitless) setLimits(minLimit, null)
    }

    /** Shows or hides the field's error line (its last message) whatever the field's own limits say. */
    fun setLimitError(show: Boolean) {
        errorText.visibility = if (show) VISIBLE else GONE
    }
}
