/*
 * Contract between the payment result screen and its state holder. The view observes the read-only
 * LiveData streams and forwards lifecycle and user actions through the methods. Every action
 * method returns Unit, so each effect reaches the view only through these streams: screen state,
 * messages, one-shot flags and navigation events. onStart is the entry point that fills the screen
 * state the other actions later read.
 */
package payment.result.ui

import androidx.lifecycle.LiveData
import app.bnpl.payment.BnplResultInfo
import app.checkout.options.PelneNiaState
import app.offer.OfferData
import app.screen2.ObvoVikResult
import app.payment.result2.AutoPayInfo
import app.payment.result2.ButtonType
import app.payment.result2.InfoItem
import app.payment.result2.NavigationEvent
import app.payment.result2.ResultScreen
import app.payment.result2.Screen

interface PaymentResultViewModel {
    val paymentDetails: LiveData<BnplResultInfo>
    val paymentResult: LiveData<PelneNiaState>
    val errorDetails: LiveData<List<InfoItem>>
    val infoMessage: LiveData<String>
    val resultMessage: LiveData<ObvoVikResult>
    val newPaymentFlag: LiveData<Boolean>
    val repeatFlag: LiveData<Boolean>
    val showSuccessFlag: LiveData<Boolean>
    val navigationEvent: LiveData<NavigationEvent>
    val autoPaymentData: LiveData<AutoPayInfo>
    val screenState: LiveData<Screen>
    val subscriptionState: LiveData<ResultScreen>

    fun onStart()
    fun onCloseRequested()
    fun onFinishPayment()
    fun onOfferShown(offerData: OfferData)
    fun onOfferPayClicked(offerData: OfferData)
    fun onOfferActionClicked(offerData: OfferData)
    fun onButtonClick(buttonType: ButtonType)
}
