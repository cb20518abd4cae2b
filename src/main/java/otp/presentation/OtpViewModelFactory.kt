/*
 * Builds OtpViewModel2 for a ViewModelProvider, passing the eight dependencies it was constructed
 * with into the view model's constructor in the same order.
 */
package otp.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.ConfirmRepository
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentScreenView2
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.sharedata.ShareDataRepository

internal class OtpViewModelFactory(
    private val otpUseCase: ConfirmRepository,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val shareDataRepository: ShareDataRepository,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val metricPushEvent: MetricsPushEvent,
    private val bnplUseCase: ShareDataStore
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom accepts OtpViewModel2 itself or any supertype of it, such as ViewModel,
        // and the cast to T is unchecked. Any other requested class throws
        // IllegalArgumentException.
        return if (modelClass.isAssignableFrom(OtpViewModel2::class.java)) {
            OtpViewModel2(
                otpUseCase,
                successResultScreenVisible,
                resultMessageUseCase,
                analyticsUseCase,
                shareDataRepository,
                autoPaymentRegisterUseCase,
                metricPushEvent,
                bnplUseCase
            ) as T
        } else {
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
    }
}
