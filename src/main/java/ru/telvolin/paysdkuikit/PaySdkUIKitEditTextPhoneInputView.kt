/*
 * Wraps a masked phone input whose clear, error and valid icons, progress bar, background and text
 * colours are recomputed by updateAppearance from the stored unmasked phone and the hasError,
 * inProgress, isValid and focusLost flags. Focus changes and completed text changes update the
 * flags and then redraw; a text change also clears the error, progress and blur flags and reports
 * the unmasked value through onPhoneChanged. Callers feed validity, progress, errors and default
 * hint text back through setValid, setInProgress, setError and setDefaultBottomText, each of which
 * redraws. The helper line and help icon are configured separately by setHelperText.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.getColorCompat
import extensions.setOnClick
import extensions.toggle
import ru.telvolin.paysdkuikit.mask.PaySdkUIKitInputMaskEditText

class PaySdkUIKitEditTextPhoneInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    private val phoneEditText: PaySdkUIKitInputMaskEditText
    private val helpIcon: ImageView
    private val clearButton: ImageView
    private val errorIcon: ImageView
    private val validIcon: ImageView
    private val bottomText: TextView
    private val helperText: TextView
    private val backgroundView: View
    private val progressBar: ProgressBar

    private var hasError = false
    private var inProgress = false
    /**
     * Changed only by setValid; editing the number leaves it at whatever value was last passed in.
     */
    private var isValid = false
    private var focusLost = false

    private var defaultBottomText = ""

    private var phoneValue: String = ""

    var onPhoneChanged: ((String) -> Unit)? = null
    var editIsFocused: (() -> Unit)? = null
    var imageViewClicked: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.pay_sdk_uikit_edit_text_phone_input_view, this)
        phoneEditText = findViewById(R.id.phone_edit_text)
        helpIcon = findViewById(R.id.help_icon)
        clearButton = findViewById(R.id.clear_icon)
        errorIcon = findViewById(R.id.error_icon)
        validIcon = findViewById(R.id.valid_icon)
        bottomText = findViewById(R.id.bot_comment_text_view)
        helperText = findViewById(R.id.helper_text)
        backgroundView = findViewById(R.id.background_view)
        progressBar = findViewById(R.id.progress_bar)

        clearButton.setOnClick { onClearClicked() }

        setupListeners()
    }

    private fun onClearClicked() = setPhone("")

    private fun setupListeners() {
        phoneEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            onFocusChanged(
                hasFocus
            )
        }
        // Typing ends the progress state as well as the error and blur flags, so the progress bar
        // is no longer requested once the user edits.
        phoneEditText.setOnCompleteTextChanged { unmasked, masked ->
            phoneValue = unmasked
            inProgress = false
            hasError = false
            focusLost = false
            onPhoneChanged?.invoke(unmasked)
            updateAppearance()
        }
    }

    private fun onFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            editIsFocused?.invoke()
        }
        if (!hasFocus) {
            focusLost = true
        }

        updateAppearance()
    }

    private fun onHelpClicked() {
        imageViewClicked?.invoke()
    }

    private fun updateAppearance() {
        if (phoneValue.isEmpty()) {
            backgroundView.setBackgroundResource(R.drawable.bg_granat_sdk_edit)
            clearButton.toggle(false)
            progressBar.toggle(false)
            validIcon.toggle(false)
            errorIcon.toggle(false)
            bottomText.setTextColor(getColorCompat(R.color.color_granat_sdk_gray60))
            helperText.setTextColor(getColorCompat(R.color.color_granat_sdk_gray60))
        } else {
            // The clear button is hidden during progress even while the field is focused.
            clearButton.toggle(phoneEditText.isFocused && !inProgress)
            errorIcon.toggle(hasError && !phoneEditText.isFocused)
            validIcon.toggle(
                !hasError &&
                    !inProgress &&
                    isValid &&
                    !phoneEditText.isFocused
            )
            progressBar.toggle(inProgress)
            // Because && binds before ||, a focused field gets the normal background; an unfocused
            // one needs no error and isValid, so an unfocused number not yet marked valid gets the
            // error background even without setError.
            backgroundView.setBackgroundResource(
                if (!hasError && isValid || phoneEditText.isFocused)
                    R.drawable.bg_granat_sdk_edit
                else
                    R.drawable.bg_granat_sdk_edit_state_error
            )

            // Example: no error, not valid, focused and not blurred since the last edit gives
            // grey; blurring the same number switches to the disabled colour until setValid(true)
            // or the next edit.
            val textColor = getColorCompat(
                if (!hasError && (isValid || (phoneEditText.isFocused && !focusLost))) R.color.color_granat_sdk_gray60
                else R.color.color_text_disabled
            )
            bottomText.setTextColor(
                textColor
            )
            helperText.setTextColor(
                textColor
            )
        }

        if (!hasError) {
            bottomText.text = defaultBottomText
        }

        // Requested when an error is set, or when the number is not valid and the field is
        // unfocused or has blurred since the last edit; unlike the colour logic this also runs for
        // an empty phone.
        bottomText.toggle(
            (hasError || !isValid && (!phoneEditText.isFocused || focusLost))
        )
    }

    /**
     * Stored and redrawn at once; the next completed text change resets it to false.
     */
    fun setInProgress(inProgress: Boolean) {
        this.inProgress = inProgress
        updateAppearance()
    }

    fun setDefaultBottomText(text: String) {
        defaultBottomText = text
        updateAppearance()
    }

    fun setError(text: String) {
        hasError = true
        bottomText.text = text
        updateAppearance()
    }

    /**
     * The cursor moves to the end of the new text; a null or empty text skips setSelection.
     */
    fun setPhone(phone: String) {
        phoneEditText.setText(phone)

        val editTextLength = phoneEditText.text?.length
        if (editTextLength != null && editTextLength != 0) {
            phoneEditText.setSelection(editTextLength)
        }
    }

    fun setValid(isValid: Boolean) {
        this.isValid = isValid
        updateAppearance()
    }

    fun focusInput() {
        phoneEditText.requestFocus()
    }

    /**
     * A null or empty text hides the helper line; the help icon's click handler forwards to
     * imageViewClicked and is set again on each call.
     */
    fun setHelperText(text: String?, showHelpImage: Boolean = false) {
        helperText.toggle(!text.isNullOrEmpty())
        helperText.text = text
        helpIcon.toggle(showHelpImage)
        helpIcon.setOnClick { onHelpClicked() }
    }
}
