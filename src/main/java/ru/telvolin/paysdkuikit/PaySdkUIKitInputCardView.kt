/*
 * Implements a card-entry view with three masked fields: card number, expiry date and CVC. It
 * keeps each field's text, validity and a "touched" flag, and reports them through nullable
 * callbacks. Each field's complete-text listener stores the value, clears the touched flag,
 * validates and redraws. Focus listeners mark the field touched when it loses focus and redraw it.
 * Every validation ends in notifyCardDataChanged. The detected brand sets the card length bounds,
 * the CVC length and the title, and valid input moves focus from card to date to CVC.
 */
package ru.telvolin.paysdkuikit

import extensions.setOnClick
import extensions.setVisible
import android.content.Context
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import app.resources2.CardFormType
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import ru.telvolin.paysdkuikit.mask.PaySdkUIKitInputMaskEditText
import input.CardValidator
import input.CvcMaskTransformation
import input.ExpireDateInputFilter
import app.inputmask2.CardBrand
class PaySdkUIKitInputCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private companion object {
        /**
         * Applied only while a CVC is partly typed; an empty CVC resets spacing to zero, and a
         * complete one keeps whatever spacing it had.
         */
        private const val CVC_LETTER_SPACING = 0.3F
    }

    var onViewClicked: (() -> Unit)? = null
    var onCVCInfoClicked: (() -> Unit)? = null
    var onScanClicked: (() -> Unit)? = null

    private var isScanAvailable: Boolean = false
    private var cardImageUrl: String? = null

    /**
     * Arguments arrive as title, card number, month, four-digit year and CVC, the order used in
     * notifyCardDataChanged.
     */
    var onCardDataInputCompleted: ((String, String, String, String, String) -> Unit)? = null
    var onCardNumberInput: ((String) -> Unit)? = null
    var onCardDataInputIncorrect: (() -> Unit)? = null
    /**
     * Fired with the field's type when that field becomes complete and valid while it holds focus.
     */
    var onInputFormChanged: ((CardFormType) -> Unit)? = null
    /**
     * Fired when a field loses focus, with its current validity; for the CVC this is cvcHasValue,
     * which checks length only.
     */
    var onInputChanged: ((CardFormType, Boolean) -> Unit)? = null

    /**
     * Read by the CVC length filter, validateCvc and updateCvcVisuals; AMEX gives 4, every other
     * brand 3.
     */
    private val CVCLength: Int
        get() = if (cardBrand == CardBrand.AMEX) 4 else 3

    /**
     * Set when a field loses focus and cleared on each text change. They reach updateFieldState as
     * isEditStopChange, which keeps a too-short field's error text shown after it is refocused,
     * until the next edit.
     */
    private var cardTouched = false
    private var dateTouched = false
    private var cvcTouched = false

    private val cardNumberEdit: PaySdkUIKitInputMaskEditText
    private val expireDateEdit: PaySdkUIKitInputMaskEditText
    private val cvcEdit: PaySdkUIKitInputMaskEditText
    private val cardClearIcon: ImageView
    private val expireClearIcon: ImageView
    private val scanIcon: ImageView
    private val expireErrorInfo: ImageView
    private val cardErrorInfo: ImageView
    private val brandIcon: ImageView
    private val cvcToggleIcon: ImageView
    private val cvcInfoIcon: ImageView
    private val cvcHintIcon: ImageView
    private val cardErrorText: TextView
    private val expireErrorText: TextView
    private val cvcErrorText: TextView

    private var cardValid: Boolean = false
    private var dateValid: Boolean = false
    /**
     * True only when the CVC length equals CVCLength; no other CVC check is made.
     */
    private var cvcHasValue: Boolean = false

    private var cardTitle = ""
    private var cardNumber = ""

    private var expireDate = ""
    private var expireMonth = ""
    private var expireYear = ""

    private var cvc = ""

    private var cardBrand = CardBrand.UNKNOWN
    private var detectedBrand = CardBrand.UNKNOWN

    init {
        // The layout must be inflated before any findViewById, and all views are bound before the
        // setup calls attach listeners that use them.
        inflate(context, LayoutIds.cardInput, this)
        cardNumberEdit = findViewById(ViewIds.cardNumberEdit)
        expireDateEdit = findViewById(ViewIds.expireDateEdit)
        cvcEdit = findViewById(ViewIds.cvcEdit)
        brandIcon = findViewById(ViewIds.brandIcon)
        cardClearIcon = findViewById(ViewIds.cardClearIcon)
        scanIcon = findViewById(ViewIds.scanIcon)
        expireErrorInfo = findViewById(ViewIds.expireErrorInfo)
        expireClearIcon = findViewById(ViewIds.expireClearIcon)
        cardErrorInfo = findViewById(ViewIds.cardErrorInfo)
        cvcToggleIcon = findViewById(ViewIds.cvcToggleIcon)
        cvcInfoIcon = findViewById(ViewIds.cvcInfoIcon)
        cvcHintIcon = findViewById(ViewIds.cvcHintIcon)
        cardErrorText = findViewById(ViewIds.cardErrorText)
        expireErrorText = findViewById(ViewIds.expireErrorText)
        cvcErrorText = findViewById(ViewIds.cvcErrorText)

        scanIcon.setOnClick {
            onScanClicked?.invoke()
        }

        // Hides the scan icon at first, because isScanAvailable starts false.
        updateScanIcon()

        setupCardNumberField()
        setupExpireDateField()
        setupCvcField()
    }

    private fun validateCvc() {
        // Reset first, so a CVC of the wrong length counts as missing. For AMEX, "123" gives false
        // and "1234" gives true.
        cvcHasValue = false
        if (cvc.length == CVCLength) {
            cvcHasValue = true
            if (cvcEdit.isFocused) {
                onInputFormChanged?.invoke(CardFormType.CVC)
            }
        }

        notifyCardDataChanged()
    }

    private fun validateCardNumber() {
        // Below the brand's minimum length the number is invalid without calling the validator.
        // Focus moves to the expiry only at the maximum length, so a valid shorter number keeps
        // focus.
        if (cardNumber.length >= cardBrand.cardMinLength) {
            cardValid = CardValidator.isCardNumberValid(cardNumber)
            if (cardValid && cardNumberEdit.isFocused) {
                onInputFormChanged?.invoke(CardFormType.CARD)
                if (cardNumber.length == cardBrand.cardMaxLength)
                    expireDateEdit.requestFocus()
            }
        } else {
            cardValid = false
        }

        notifyCardDataChanged()
    }

    private fun validateExpireDate() {
        // Only a complete "MM/YY" string is checked. For example, "08/27" splits into month "08"
        // and year "2027". An invalid date leaves the old month and year in place, but dateValid
        // stays false, so they are not reported.
        if (expireDate.length == 5) {
            dateValid = CardValidator.isExpireDateValid(expireDate)
            if (dateValid) {
                if (expireDateEdit.isFocused) {
                    onInputFormChanged?.invoke(CardFormType.DATE)
                }
                // Focus moves to the CVC even when the date field is not focused, for example when
                // prefill sets the text.
                cvcEdit.requestFocus()

                expireDate.split('/').let {
                    expireMonth = it[0]
                    expireYear = "20${it[1]}"
                }
            }
        } else {
            dateValid = false
        }

        notifyCardDataChanged()
    }

    private fun setupCvcField() {
        // The CVC starts masked with the open-eye icon. The filter uses the brand known at setup,
        // and updateCardBrand replaces it when the brand changes.
        cvcEdit.transformationMethod = CvcMaskTransformation()
        cvcToggleIcon.setImageResource(DrawableIds.cvcEyeOpen)
        cvcInfoIcon.setVisible(true)
        cvcEdit.filters = arrayOf<InputFilter>(LengthFilter(CVCLength))
        // Add listeners that act at complete input
        cvcEdit.setOnCompleteTextChanged { _: String, formattedValue: String ->
            cvc = formattedValue
            // Clearing the flag on each edit means a partial CVC shows its error text only while
            // the field is unfocused, until the next focus loss.
            cvcTouched = false

            validateCvc()
            updateCvcVisuals()
        }

        cvcInfoIcon.setOnClick {
            onCVCInfoClicked?.invoke()
        }

        cvcToggleIcon.setOnClick {
            toggleCvcVisibility()
        }

        // Add listeners that act at focus events
        cvcEdit.setOnFocusChangeListener { _, hasFocus: Boolean ->
            if (!hasFocus) {
                cvcTouched = true
                // Here the field is no longer focused, so toggleCvcVisibility always takes its
                // masking branch and leaving the CVC always hides it again.
                toggleCvcVisibility()
                onInputChanged?.invoke(CardFormType.CVC, cvcHasValue)
            }
            updateCvcVisuals()
        }
    }

    private fun setupExpireDateField() {
        // Date and CVC store the listener's second, formatted value, while the card stores the
        // first. The date needs the slash for its length-5 check and the split.
        expireDateEdit.filters = arrayOf(ExpireDateInputFilter())
        // Add listeners that act at complete input by format 99/99
        expireDateEdit.setOnCompleteTextChanged { _: String, formattedValue: String ->
            expireDate = formattedValue
            dateTouched = false

            validateExpireDate()
            updateExpireDateVisuals()
        }

        // Add listeners that act at focus events
        expireDateEdit.setOnFocusChangeListener { _, hasFocus: Boolean ->
            if (!hasFocus) {
                dateTouched = true
                onInputChanged?.invoke(CardFormType.DATE, dateValid)
            }
            updateExpireDateVisuals()
        }

        expireClearIcon.setOnClick {
            expireDateEdit.setText("")
        }
    }

    private fun setupCardNumberField() {
        // Add listeners that act at complete input
        cardNumberEdit.setOnCompleteTextChanged { extractedValue: String, _: String ->
            cardNumber = extractedValue
            cardTouched = false

            onCardNumberInput?.invoke(cardNumber)

            // The scan icon is shown only while the number is empty, so it is re-checked on every
            // edit.
            updateScanIcon()
            // Order matters here. The brand must be known before validation, which reads
            // cardMinLength and cardMaxLength. Visuals and the title read cardValid, so they
            // run after validation.
            updateCardBrand()
            validateCardNumber()
            updateCardNumberVisuals()
            updateCardTitle()
        }

        // Add listeners that act at focus events
        cardNumberEdit.setOnFocusChangeListener { _, hasFocus: Boolean ->
            updateCardIcon()
            if (!hasFocus) {
                cardTouched = true
                onInputChanged?.invoke(CardFormType.CARD, cardValid)
            }
            updateCardNumberVisuals()
        }

        // Setup clear icon
        cardClearIcon.setOnClick {
            cardNumberEdit.setText("")
        }
    }

    private fun isFormValid(): Boolean {
        // All three flags must hold together; cvcHasValue is a length check, while the other two
        // come from CardValidator.
        return cardValid && dateValid && cvcHasValue
    }

    private fun updateCardIcon() {
        // An invalid or short number hides the icon and returns before any image is loaded.
        if (!cardValid || cardNumber.length < cardBrand.cardMinLength) {
            brandIcon.setVisible(false)
            return
        } else {
            brandIcon.setVisible(!cardNumberEdit.isFocused)
        }

        // A remote image set through setCardInfo takes precedence over the brand's bundled
        // drawable.
        cardImageUrl?.let {
            Glide.with(context).load(it).centerCrop().into(brandIcon)
        } ?: brandIcon.setImageResource(cardBrand.resId)
    }

    private fun updateCvcVisuals() {
        // Both icons are hidden first, and each branch below shows only the ones its state needs.
        cvcInfoIcon.setVisible(false)
        cvcToggleIcon.setVisible(false)
        when {
            cvc.isEmpty() -> {
                cvcEdit.letterSpacing = 0.0F
                cvcInfoIcon.setVisible(true)
                cvcErrorText.setVisible(false)
                cvcHintIcon.setVisible(false)
                cvcEdit.setBackgroundResource(DrawableIds.inputBackgroundNormal)
                return
            }
            cvc.length == CVCLength -> {
                cvcToggleIcon.setVisible(true)
                cvcErrorText.setVisible(false)
                cvcEdit.setBackgroundResource(DrawableIds.inputBackgroundNormal)
            }
            else -> {
                cvcEdit.letterSpacing = CVC_LETTER_SPACING
                cvcToggleIcon.setVisible(cvcEdit.isFocused)
                cvcErrorText.setVisible(cvcTouched || !cvcEdit.isFocused)
                cvcHintIcon.setVisible(!cvcEdit.isFocused)
                cvcEdit.setBackgroundResource(
                    if  (cvcEdit.isFocused) {
                        DrawableIds.inputBackgroundNormal
                    } else {
                        DrawableIds.inputBackgroundError
                    }
                )
            }
        }
    }

    private fun updateCardTitle() {
        // With an UNKNOWN brand the previous title is kept. A valid VISA ending in 1234 gives
        // "VISA ••1234", and an invalid one gives just "VISA".
        if (cardBrand != CardBrand.UNKNOWN) {
            cardTitle = if (!cardValid) {
                cardBrand.name
            } else {
                "${cardBrand.name} ••${cardNumber.takeLast(4)}"
            }
        }
    }

    private fun updateCardBrand() {
        var newBrand = CardBrand.detect(cardNumber)
        detectedBrand = newBrand
        // The CVC filter and cvcHasValue change only when the brand changes. Going from AMEX with
        // "1234" to VISA makes CVCLength 3, so the stored four-digit cvc no longer matches and
        // cvcHasValue becomes false.
        if (newBrand != cardBrand) {
            cardBrand = newBrand
            cvcEdit.filters = arrayOf<InputFilter>(LengthFilter(CVCLength))
            cvcHasValue = cvc.length == CVCLength
        }

    }

    private fun updateFieldState(
        text: String,
        textLength: Int,
        isTextValid: Boolean,
        isEditStopChange: Boolean,
        editedView: View,
        imageClear: View,
        imageErrorInfo: View,
        textViewErrorDesc: View
    ) {
        // Three states: empty is neutral; at or above textLength, errors follow isTextValid once
        // unfocused; shorter than textLength counts as an error whenever the field is unfocused.
        when {
            text.isEmpty() -> {
                editedView.setBackgroundResource(DrawableIds.inputBackgroundNormal)
                imageClear.setVisible(false)
                imageErrorInfo.setVisible(false)
                textViewErrorDesc.setVisible(false)
                return
            }
            text.length >= textLength -> {
                // The clear icon is usable only while the field is focused.
                imageClear.setVisible(editedView.isFocused)
                imageErrorInfo.setVisible(!isTextValid && !editedView.isFocused)
                textViewErrorDesc.setVisible(!isTextValid)
                editedView.setBackgroundResource(
                    if (!isTextValid && !editedView.isFocused) DrawableIds.inputBackgroundError
                    else DrawableIds.inputBackgroundNormal

                )
            }
            else -> {
                imageClear.setVisible(editedView.isFocused)
                textViewErrorDesc.setVisible(isEditStopChange || !editedView.isFocused)
                imageErrorInfo.setVisible(!editedView.isFocused)
                editedView.setBackgroundResource(
                    if  (editedView.isFocused) {
                        DrawableIds.inputBackgroundNormal
                    } else {
                        DrawableIds.inputBackgroundError
                    }
                )
            }
        }
    }

    private fun updateExpireDateVisuals() {
        updateFieldState(
            expireDate,
            5,
            dateValid,
            dateTouched,
            expireDateEdit,
            expireClearIcon,
            expireErrorInfo,
            expireErrorText
        )
    }

    private fun updateCardNumberVisuals() {
        updateFieldState(
            cardNumber,
            cardBrand.cardMinLength,
            cardValid,
            cardTouched,
            cardNumberEdit,
            cardClearIcon,
            cardErrorInfo,
            cardErrorText
        )

    }

    private fun updateScanIcon() {
        scanIcon.setVisible(cardNumber.isEmpty() && isScanAvailable)
    }

    private fun toggleCvcVisibility() {
        // The CVC is unmasked only when it is focused and currently masked; every other call masks
        // it. Swapping the transformation can move the cursor, so it is put back at the end.
        if (cvcEdit.isFocused && cvcEdit.transformationMethod is CvcMaskTransformation) {
            // need to show
            cvcEdit.transformationMethod = null
            cvcToggleIcon.setImageResource(DrawableIds.cvcEyeClosed)
        } else {
            // need to hide
            cvcEdit.transformationMethod = CvcMaskTransformation()
            cvcToggleIcon.setImageResource(DrawableIds.cvcEyeOpen)
        }

        if (cvc.isNotEmpty()) {
            cvcEdit.setSelection(cvc.length)
        }
    }

    fun clearCvc() {
        cvcEdit.setText(null)
    }

    fun clearAllFields() {
        cardNumberEdit.setText(null)
        expireDateEdit.setText(null)
        cvcEdit.setText(null)
    }

    fun setFieldsEnabled(inProgress: Boolean) {
        // The parameter means work is in progress, so true disables the fields. On re-enable,
        // focus returns to the first invalid field, but only if the view is visible.
        val enabled = !inProgress
        cardNumberEdit.isEnabled = enabled
        expireDateEdit.isEnabled = enabled
        cvcEdit.isEnabled = enabled
        cardClearIcon.isEnabled = enabled
        if (!inProgress && visibility == VISIBLE) {
            focusFirstInvalidField()
        }
    }

    /**
     * Called after every card, date and CVC validation, so the completed callback can fire again
     * with the same data.
     */
    fun notifyCardDataChanged() {
        if (isFormValid()) {
            onCardDataInputCompleted?.invoke(
                cardTitle,
                cardNumber,
                expireMonth,
                expireYear,
                cvc
            )
        } else {
            onCardDataInputIncorrect?.invoke()
        }
    }

    fun focusFirstInvalidField() {
        // Checks in card, date, CVC order; when the card and date are both valid, focus goes to
        // the CVC whatever its state.
        when {
            !cardValid -> cardNumberEdit.requestFocus()
            !dateValid -> expireDateEdit.requestFocus()
            else -> cvcEdit.requestFocus()
        }
    }

    fun prefill(cardNumber: String, expireData: String) {
        if (cardNumber.isNotEmpty()) {
            cardNumberEdit.setText(cardNumber)
            // Called directly after setting the text so the brand icon reflects the prefilled
            // number.
            updateCardIcon()
        }
        if (expireData.isNotEmpty()) {
            expireDateEdit.setText(expireData)
        }
        // Focus ends on the CVC even if no card number or date was supplied.
        cvcEdit.requestFocus()
    }

    fun setCardInfo(imageUrl: String?) {
        cardImageUrl = imageUrl
        updateCardIcon()
    }

    fun setIsScanAvailable(isAvailable: Boolean) {
        this.isScanAvailable = isAvailable
        updateScanIcon()
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Fields are editable only while the view is VISIBLE; setFieldsEnabled also checks
        // visibility before moving focus.
        cardNumberEdit.isEnabled = visibility == View.VISIBLE
        expireDateEdit.isEnabled = visibility == View.VISIBLE
        cvcEdit.isEnabled = visibility == View.VISIBLE
    }
}
