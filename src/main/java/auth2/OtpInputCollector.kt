/*
 * Handles one change to the OTP text field. It always stores the new field value in state. When
 * the typed code is exactly as long as the state's maxLength, it logs a metric and an info log
 * with the phone, turns loading on and asks the view model to verify the code.
 */
package auth2

import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import androidx.compose.ui.text.input.TextFieldValue

internal class OtpInputCollector(
    private val otp: TextFieldValue,
    private val viewModel: PhoneVerificationViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        val code = otp.text
        viewModel.updateState { it.copy(smsCode = otp) }
        // An exact match is required, so a 6-digit limit triggers verification at 6 characters but
        // not at 5 or 7.
        if (code.length == viewModel.state.value.maxLength) {
            viewModel.appMetricLogger.logEvent(
                AppMetricEvent.LOGIN_OTP_ENTERED,
                mapOf("provider" to "Libverify"),
            )
            viewModel.logger.createInfoLog("User input max length otp code for authorization")
                .withAction("otp_entered")
                .withType("auth")
                .withField("phone_number", viewModel.state.value.phone)
                .send()
            viewModel.updateState { it.copy(isLoading = true) }
            viewModel.verifyCode(code)
        }
    }
}
