/*
 * Builds the payment result screen's view model by passing the eleven injected dependencies
 * straight to PaymentResultViewModelImpl. The factory keeps them as fields, so every view model it
 * creates gets the same instances. The Android ViewModelProvider calls create with the requested
 * class.
 */
package payment.result.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.DeepLinkRouter
import app.checkout.MetricsPushEvent
import app.checkout.PaySessionInfo
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import payment6.PaymentResultSource
import payment6.ScreenProvider
import payment6.ToggleSource
import app.sharedata.ShareDataRepository

/**
 *  @suppress
 */
internal class PaymentViewModelFactory constructor(
    private val resultPaymentUseCase: ScreenProvider,
    private val resultMessageUseCase: ResultMessageFactory,
    private val analyticsUseCase: PaymentScreenView2,
    private val metricPushEvent: MetricsPushEvent,
    private val promoOfferUseCase: DeepLinkRouter,
    private val sessionScenarioUseCase: PaySessionInfo,
    private val topUpRefillOptionsUseCase: ToggleSource,
    private val shareDataRepository: ShareDataRepository,
    private val bnplResultUseCase: ShareDataStore,
    private val subscriptionDataUseCase: PaymentResultSource,
    private val scenarioUseCase: PaymentScreenView
) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom also matches supertypes, so a request for ViewModel::class.java passes this
     * check too.
     */
    override fun <T : ViewModel> create(
        modelClass: Class<T>
    ): T =
        if (modelClass.isAssignableFrom(PaymentResultViewModelImpl::class.java)) {
            // The cast to T is unchecked, and it holds because the check above proved T is a
            // supertype of this class.
            PaymentResultViewModelImpl(
                resultPaymentUseCase = resultPaymentUseCase,
                resultMessageUseCase = resultMessageUseCase,
                analyticsUseCase = analyticsUseCase,
                metricPushEvent = metricPushEvent,
                promoOfferUseCase = promoOfferUseCase,
                sessionScenarioUseCase = sessionScenarioUseCase,
                topUpRefillOptionsUseCase = topUpRefillOptionsUseCase,
                shareDataRepository = shareDataRepository,
                bnplResultUseCase = bnplResultUseCase,
                subscriptionDataUseCase = subscriptionDataUseCase,
                scenarioUseCase = scenarioUseCase
            ) as T
        } else {
            // Any other class, such as an unrelated view model, throws here instead of returning
            // null.
            throw IllegalArgumentException("Unknown ViewModel Class")
        }
}
