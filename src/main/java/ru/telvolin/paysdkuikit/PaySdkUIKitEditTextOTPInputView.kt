/*
 * Wraps a masked code input in a ConstraintLayout that inflates its own layout and drives the
 * clear button, error icon, background, bottom hint and label colours from the stored unmasked
 * code and the hasError and focusLost flags. Focus changes and completed text changes from the
 * edit text update these flags and then call updateAppearance, which recomputes the visuals from
 * them. Callers push state in through setError, setDefaultBottomText, setCode and setInProgress,
 * and get the unmasked code back through onCodeChanged.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.getColorCompat
import extensions.setOnClick
import ru.telvolin.paysdkuikit.ext.showKeyboard
import extensions.toggle
import ru.telvolin.paysdkuikit.mask.PaySdkUIKitInputMaskEditText

class PaySdkUIKitEditTextOTPInputView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val codeEditText: PaySdkUIKitInputMaskEditText
    private val helpIcon: ImageView
    private val clearButton: ImageView
    private val errorIcon: ImageView
    private val bottomText: TextView
    private val labelText: TextView
    private val progressBar: ProgressBar

    /**
     * Set only by setError and cleared by the next completed text change, so an error survives
     * focus changes but not further typing.
     */
    private var hasError = false
    /**
     * Becomes true when the edit text loses focus and returns to false only on the next text
     * change; regaining focus alone does not reset it.
     */
    private var focusLost = false

    private var defaultBottomText = ""

    private var code: String = ""

    var onCodeChanged: ((String) -> Unit)? = null
    var editIsFocused: (() -> Unit)? = null
    var imageViewClicked: (() -> Unit)? = null

    init {
        View.inflate(context, R.layout.pay_sdk_uikit_edit_text_otp_input_view, this)
        codeEditText = findViewById(R.id.code_edit_text)
        // State saving for the edit text is off, so a restored view does not bring back the
        // previous code text.
        codeEditText.isSaveEnabled = false
        helpIcon = findViewById(R.id.help_icon)
        clearButton = findViewById(R.id.clear_icon)
        errorIcon = findViewById(R.id.error_icon)
        bottomText = findViewById(R.id.bot_comment_text_view)
        labelText = findViewById(R.id.helper_text)
        progressBar = findViewById(R.id.pb_loading)

        clearButton.setOnClick { onClearClicked() }

        setupListeners()
    }

    private fun onClearClicked() {
        setCode("")
    }

    private fun setupListeners() {
        codeEditText.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            onFocusChanged(
                hasFocus
            )
        }
        // Stores the first (unmasked) argument and clears the error and blur flags before
        // notifying onCodeChanged, so both the listener and the redraw see an error-free state.
        codeEditText.setOnCompleteTextChanged { unmasked, masked ->
            code = unmasked
            hasError = false
            focusLost = false
            onCodeChanged?.invoke(unmasked)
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

    private fun updateAppearance() {
        if (code.isEmpty()) {
            codeEditText.setBackgroundResource(R.drawable.bg_granat_sdk_edit)
            clearButton.toggle(false)
            errorIcon.toggle(false)
            bottomText.setTextColor(getColorCompat(R.color.color_granat_sdk_gray60))
            labelText.setTextColor(getColorCompat(R.color.color_granat_sdk_gray60))
        } else {
            // Example: with code "12", hasError true and focus in the field, toggle gets true for
            // the clear button and false for the error icon, and the normal background is set;
            // after the field blurs, the error icon and error background are requested instead.
            clearButton.toggle(codeEditText.isFocused)
            errorIcon.toggle(hasError && !codeEditText.isFocused)
            codeEditText.setBackgroundResource(
                if (hasError && !codeEditText.isFocused)
                    R.drawable.bg_granat_sdk_edit_state_error
                else
                    R.drawable.bg_granat_sdk_edit
            )
            // Grey only with no error, focus in the field and no blur since the last edit; typing,
            // blurring and refocusing keeps the disabled colour until the next keystroke.
            bottomText.setTextColor(
                getColorCompat(
                    if (!hasError && codeEditText.isFocused && !focusLost) R.color.color_granat_sdk_gray60
                    else R.color.color_text_disabled
                )
            )
            labelText.setTextColor(
                getColorCompat(
                    if (!hasError && codeEditText.isFocused && !focusLost) R.color.color_granat_sdk_gray60
                    else R.color.color_text_disabled
                )
            )
        }

        if (!hasError) {
            bottomText.text = defaultBottomText
        }

        bottomText.toggle(defaultBottomText.isNotEmpty())

        // The bottom line is requested only when it has text and the field has an error, is
        // unfocused or has blurred since the last edit.
        bottomText.toggle(
            (hasError || !codeEditText.isFocused || focusLost) && bottomText.text.isNotEmpty()
        )
    }

    fun dropFocus() {
        codeEditText.clearFocus()
    }

    /**
     * Disables input and clearing and hides both icons without calling updateAppearance, so they
     * stay hidden after progress ends until a focus or text change redraws.
     */
    fun setInProgress(inProgress: Boolean) {
        codeEditText.isEnabled = !inProgress
        clearButton.isEnabled = !inProgress

        if (inProgress) {
            clearButton.toggle(false)
            errorIcon.toggle(false)
        }

        progressBar.visibility = if (inProgress) VISIBLE else GONE
    }

    fun focusInput() {
        codeEditText.requestFocus()
        codeEditText.showKeyboard()
    }

    /**
     * The cursor moves to the end of the new text; a null or empty text skips setSelection.
     */
    fun setCode(code: String) {
        codeEditText.setText(code)

        val editTextLength = codeEditText.text?.length
        if (editTextLength != null && editTextLength != 0) {
            codeEditText.setSelection(editTextLength)
        }
    }

    fun setCodeLength(codeLength: Int) {
        // A one-element filter array is assigned, capping input at codeLength characters.
        codeEditText.filters = arrayOf(InputFilter.LengthFilter(codeLength));
    }

    fun setDefaultBottomText(text: String) {
        defaultBottomText = text;
        updateAppearance()
    }

    /**
     * The message is written before updateAppearance, which keeps it because hasError is now true.
     */
    fun setError(text: String) {
        hasError = true
        bottomText.text = text
        updateAppearance()
    }
}
