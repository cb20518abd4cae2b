/*
 * A compound view for entering a one-time code sent to a phone number, with a resend action that
 * is locked while a countdown runs. It inflates its layout, then forwards each change of the code
 * field to onCodeEntryCompleted once the entered length equals codeLength. The timer text also
 * works as the resend button. The host drives the countdown through setTimeLeft and the busy state
 * through setInProgress. Both feed the one enabled rule in updateResendEnabled. configure keeps
 * the code field's length and the local codeLength in step, which the completion check depends on.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.resources2.LayoutIds
import app.resources2.StringIds
import app.resources2.StyleableAttributes
import app.resources2.ViewIds
import viewutils.onClick

class PaySdkUIKitOTPInputView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var onTimerFinished: (() -> Unit)? = null
    var onCodeEntryCompleted: ((code: String) -> Unit)? = null
    var onResendCodeClick: (() -> Unit)? = null

    private var phoneNumber: String? = null
        set(tel) {
            // A null number is ignored, so the previously shown number and its text stay in place.
            if (tel == null) return
            field = tel
            phoneNumberText.text = context.getString(StringIds.otpPhoneNumberFormat, tel)
        }

    private var timerRunning: Boolean = false

    private var inProgress: Boolean = false

    /**
     * Used only for the completion check; configure updates it together with the code field so the
     * two never differ.
     */
    private var codeLength = 5

    /**
     * Must run before the property initializers below, because Kotlin runs init blocks and
     * initializers in file order and findViewById needs the inflated layout.
     */
    init {
        inflate(context, LayoutIds.otpInputView, this)
    }

    private val phoneNumberText: TextView = findViewById(ViewIds.otpPhoneNumberText)
    private val timerText: TextView = findViewById(ViewIds.otpTimerText)
    private val codeInput: PaySdkUIKitEditTextOTPInputView = findViewById(ViewIds.otpCodeInput)

    private fun resetCodeInput() {
        codeInput.dropFocus();
    }

    init {
        // Focus is dropped only when attributes are supplied and the edit-mode flag is false;
        // without attributes the input keeps its default focus state.
        if (attrs != null) {
            val a = context.obtainStyledAttributes(attrs, StyleableAttributes.otpInputView)
            val isInEditMode = a.getBoolean(StyleableAttributes.otpInputViewEditMode, false)
            a.recycle()

            if (!isInEditMode) {
                resetCodeInput()
            }
        }

        codeInput.onCodeChanged = {
            when (it.length) {
                // Only an exact match fires: with a length of 5, typing the fifth digit reports
                // the code, while 4 or 6 characters do nothing.
                codeLength -> onCodeEntryCompleted?.invoke(it)
            }
        }
        timerText.onClick {
            onResendClicked()
        }
    }

    /**
     * After notifying the host, the field is emptied and refocused so a fresh code can be typed.
     */
    private fun onResendClicked() {
        onResendCodeClick?.invoke()
        clearCode()
    }

    fun clearCode() {
        codeInput.setCode("")
        restartCodeEntry()
    }

    private fun formatTimeLeft(value: Int): String {
        return context.getString(StringIds.otpTimeLeftFormat, value.toString())
    }

    private fun resetTimer() {
        timerRunning = false
        updateResendEnabled()
        timerText.text = context.getString(StringIds.otpResendCode)
    }

    private fun updateResendEnabled() {
        // For example, with nothing in progress but a countdown running, the result is false and
        // resend stays disabled.
        timerText.isEnabled = !inProgress && !timerRunning
    }


    fun configure(
        phoneNumber: String? = null,
        codeLength: Int? = null
    ) {
        // Null arguments leave the current values untouched.
        if (phoneNumber != null) this.phoneNumber = phoneNumber
        if (codeLength != null) {
            codeInput.setCodeLength(codeLength)
            this.codeLength = codeLength
        }
    }

    /**
     * The flag is stored before recomputing the resend state, and the code field is told
     * separately so it can show its own busy state.
     */
    fun setInProgress(inProgress: Boolean) {
        this.inProgress = inProgress
        updateResendEnabled()
        codeInput.setInProgress(inProgress)
    }

    fun restartCodeEntry() = codeInput.focusInput()

    fun showError(textError: String) {
        codeInput.setError(textError)
    }

    fun setCode(code: String) {
        codeInput.setCode(code)
    }

    /**
     * Zero ends the countdown and shows the resend text; any other value marks the timer running
     * and shows the seconds left. The enabled state is refreshed after timerRunning changes.
     */
    fun setTimeLeft(timeLeftInSeconds: Int) {
        when {
            timeLeftInSeconds == 0 -> {
                resetTimer()
                return
            }
            !timerRunning -> timerRunning = true
        }
        updateResendEnabled()
        timerText.text = formatTimeLeft(timeLeftInSeconds)
    }

    companion object
}
