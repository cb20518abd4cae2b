/*
 * Provides an email field whose look depends on the typed text, a validity flag set through
 * setValid and an error set through setError. Typing clears any error and the lost-focus mark,
 * then reports the text through onEmailChanged, leaving the owner to call setValid or setError in
 * response. Each of these paths ends in updateState, which picks the icons, background and text
 * colours from email, hasError, isValid, focus and wasFocusLost.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import extensions.getColor
import extensions.setOnClick
import extensions.setVisible
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.ViewIds
import ru.telvolin.paysdkuikit.mask.PaySdkUIKitInputMaskEditText

class PaySdkUIKitEditTextEmailInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onEmailChanged: ((String) -> Unit)? = null
    var editIsFocused: (() -> Unit)? = null
    var imageViewClicked: (() -> Unit)? = null

    private val inputField: PaySdkUIKitInputMaskEditText
    private val errorText: TextView
    private val labelText: TextView

    private val helpImage: ImageView
    private val clearImage: ImageView
    private val errorImage: ImageView
    private val validImage: ImageView

    // Shown under the field when there is no error. The bottom text is visible only while this
    // string is non-empty, even after setError has written a message.
    private var defaultBottomText: String = ""
    private var hasError = false
    private var isValid = false

    private var email = ""

    // True from the moment the field loses focus until the next text change. While it is true, a
    // focused field that is not valid keeps its error colours.
    private var wasFocusLost = false

    init {
        inflate(context, LayoutIds.emailInputView, this)

        inputField = findViewById(ViewIds.emailInput)
        helpImage = findViewById(ViewIds.helpImage)
        clearImage = findViewById(ViewIds.clearImage)
        errorImage = findViewById(ViewIds.errorImage)
        validImage = findViewById(ViewIds.validImage)
        errorText = findViewById(ViewIds.bottomText)
        labelText = findViewById(ViewIds.labelText)

        clearImage.setOnClick(::onClearClicked)

        setupListeners()
    }

    // Goes through setEmail instead of changing the state fields directly.
    private fun onClearClicked(view: View) {
        setEmail("")
    }

    private fun setupListeners() {
        inputField.setOnFocusChangeListener(::onFocusChanged)

        // Any edit drops the error and the lost-focus mark, so error styling waits for the owner's
        // next setError or for focus to leave.
        inputField.setOnCompleteTextChanged { extractedValue, _ ->

            email = extractedValue

            hasError = false

            wasFocusLost = false

            onEmailChanged?.invoke(extractedValue)

            updateState()
        }
    }

    private fun onFocusChanged(v: View, hasFocus: Boolean) {

        if (hasFocus) {
            editIsFocused?.invoke()
        }

        if (!hasFocus) {
            wasFocusLost = true
        }

        updateState()
    }

    private fun updateState() {

        // Empty input shows the neutral state regardless of hasError or isValid. The error and
        // valid icons are hidden here too, so neither stays from the previous state.
        if (email.isEmpty()) {

            inputField.setBackgroundResource(DrawableIds.inputBackgroundActive)

            clearImage.setVisible(false)
            validImage.setVisible(false)
            errorImage.setVisible(false)

            errorText.setTextColor(getColor(this, ColorIds.defaultText))

            labelText.setTextColor(getColor(this, ColorIds.defaultText))

        } else {

            clearImage.setVisible(inputField.isFocused)

            errorImage.setVisible(
                hasError && !inputField.isFocused
            )

            validImage.setVisible(
                !hasError && isValid && !inputField.isFocused
            )

            // Example: with hasError false, isValid false and no focus, the field gets the error
            // background; focusing it switches to the active background whatever the error state.
            inputField.setBackgroundResource(
                if (!hasError && isValid || inputField.isFocused)
                    DrawableIds.inputBackgroundActive
                else
                    DrawableIds.inputBackgroundError
            )

            // Default colour needs no error plus either validity or focus not lost since the last
            // edit. Example: the user types, leaves and returns without typing; wasFocusLost is
            // still true, so the colours stay red unless isValid is true.
            errorText.setTextColor(
                getColor(
                    this,
                    if (!hasError && (isValid || inputField.isFocused && !wasFocusLost))
                        ColorIds.defaultText
                    else
                        ColorIds.errorText
                )
            )

            labelText.setTextColor(
                getColor(
                    this,
                    if (!hasError && (isValid || inputField.isFocused && !wasFocusLost))
                        ColorIds.defaultText
                    else
                        ColorIds.errorText
                )
            )
        }

        // A message set by setError stays in place; otherwise the default text replaces whatever
        // was shown.
        if (!hasError) {
            errorText.text = defaultBottomText
        }

        errorText.setVisible(
            defaultBottomText.isNotEmpty()
        )
    }

    fun setValid(isValid: Boolean) {
        this.isValid = isValid
        updateState()
    }

    fun requestInputFocus() {
        inputField.requestFocus()
    }

    fun setDefaultBottomText(text: String) {

        defaultBottomText = text

        updateState()
    }

    // After the text is replaced, the cursor moves to its end.
    fun setEmail(bill: String) {

        inputField.setText(bill)

        if (!inputField.text.isNullOrEmpty()) {
            inputField.setSelection(inputField.text!!.length)
        }
    }

    // The message is written before updateState, which leaves it in place because hasError is
    // true. The next text change clears hasError.
    fun setError(text: String) {

        hasError = true
        errorText.text = text

        updateState()
    }
}
