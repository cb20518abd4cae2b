/*
 * Holds immutable state for entering a code sent to a phone: the typed code with its selection,
 * field style, length limit, call data and loading flag.
 */
package auth2

import app.ui.codefield.ResultStyle
import ru.altavan.data_libverify_auth.api.entity.CallUiData
import androidx.compose.ui.text.input.TextFieldValue

/**
 * Copy keeps unchanged fields, so defaults like maxLength 6 apply only when constructed directly.
 */
internal data class LibverifyCodeState(
    val phone: String,
    val formattedPhone: String? = null,
    val smsCode: TextFieldValue = TextFieldValue(),
    val smsCodeFieldState: ResultStyle = ResultStyle.DEFAULT,
    val maxLength: Int = 6,
    val callUiData: CallUiData? = null,
    val isLoading: Boolean = false
)
