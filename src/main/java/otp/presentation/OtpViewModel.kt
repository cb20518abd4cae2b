/*
 * Defines what the OTP screen observes and calls: LiveData for timer, loading, errors, prefilled
 * code, resend state and final result, plus actions for entry, resend, SMS arrival, navigation and
 * lifecycle.
 */
package otp.presentation

import androidx.lifecycle.LiveData
import app.auth6.ResendCodeResult
import app.screen2.ObvoVikResult
import pay.empty.PayError

internal interface OtpViewModel {
    val error: LiveData<PayError>
    val result: LiveData<ObvoVikResult>
    val timeLeft: LiveData<Int>
    val otpCode: LiveData<String>
    val consentState: LiveData<ResendCodeResult>
    val isLoading: LiveData<Boolean>
    val errorMessage: LiveData<PayError>
    val prefilledCode: LiveData<String>
    val resendAvailable: LiveData<Boolean>

    fun onSmsReceived(code: String)
    fun submitCode(code: String)
    fun resendCode()
    fun goBack()
    fun onStart()
    fun onPause()
    fun cancelFlow()
}
