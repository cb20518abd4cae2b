/*
 * Immutable state for the SMS code screen: the phone number, loading flag, code field style,
 * entered code, code length and resend countdown text.
 */
package auth.sms

import androidx.compose.ui.text.input.TextFieldValue
import app.ui.codefield.ResultStyle

data class SmsCodeState(
    val phone: String,
    val formattedPhone: String? = null,
    val isLoading: Boolean = false,
    val smsCodeFieldState: ResultStyle = ResultStyle.DEFAULT,
    val code: TextFieldValue = TextFieldValue(),
    val maxLength: Int = 4,
    val resendTime: String? = null,
)
