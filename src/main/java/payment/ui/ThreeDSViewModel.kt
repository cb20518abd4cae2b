/*
 * Defines the contract the 3-D Secure fragment relies on: the LiveData streams it observes and the
 * methods it calls from web view callbacks, lifecycle and navigation.
 */
package payment.ui

import androidx.lifecycle.LiveData
import app.payment.input.PaymentInput
import app.screen2.ObvoVikResult
import app.threeds.ThreeDsChallengeParams
import pay.empty.PayError
import payment.auth.AuthorizationStep

internal interface ThreeDSViewModel {
    val dialogMessage: LiveData<PayError>
    val resultEvent: LiveData<ObvoVikResult>
    val isLoading: LiveData<Boolean>
    val loadingVisibility: LiveData<Boolean>
    val descriptionStatus: LiveData<Boolean>
    val confirmationParams: LiveData<ThreeDsChallengeParams>
    val clearWebViewSignal: LiveData<Boolean>
    val confirmationInfo: LiveData<AuthorizationStep>
    fun setLoading(isLoading: Boolean)
    /**
     * Receives the raw string from the web view's onThreeDS2ParamsResult callback, unparsed.
     */
    fun onThreeDS2ParamsResult(params: String)
    fun onStart3DSFingerPrint(message: Map<String, String>)
    fun onFinish3DSFingerPrint(message: Map<String, String>)
    fun onStart3DSLoadUrl(message: Map<String, String>)
    fun onFinish3DSLoadUrl(message: Map<String, String>)
    fun onWebViewError(errorDetails: Map<String, String>)
    fun onAcsUrlSend()
    fun onSubmitCompleted()
    /**
     * Called on each fragment resume, after the web view resumes.
     */
    fun onResume()
    fun cancelPayment()
    fun onBack()
    fun submitInput(input: PaymentInput)
}
