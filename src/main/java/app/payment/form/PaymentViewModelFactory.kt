/*
 * Creates the payment screen's PaymentPresenter view model from 23 dependencies received at
 * construction. The factory only stores these references, and create passes them unchanged and in
 * the same order to PaymentPresenter. The parameter lists of both constructors and the argument
 * list in PaymentFactoryHolder.createFactory therefore have to stay aligned. Only
 * PaymentPresenter, or a class it can be assigned to, can be produced.
 */
package app.payment.form

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.checkout.AppState
import app.checkout.AutoPaymentState
import app.checkout.DeepLinkRouter
import app.checkout.EntryPointProvider
import app.checkout.FiscalDataStore
import app.checkout.LewisInfoSource
import app.checkout.MetricsPushEvent
import app.checkout.PaySbpView
import app.checkout.PaymentProcessRepository
import app.checkout.PaymentScreenView
import app.checkout.PaymentScreenView2
import app.checkout.PaymentToolProvider
import app.checkout.PelneNiaSource
import app.checkout.RefillChecker
import app.checkout.ResultMessageFactory
import app.checkout.ShareDataStore
import app.checkout.CheckoutInfoProvider
import app.checkout.StatusDataSource
import app.checkout.ToolsController
import app.checkout.TransactionInfoProvider
import app.sharedata.ShareDataRepository
import pay.text2.BinInfoProvider
import pay.text2.CashbackSummarySource

/**
 * Фабрика вью-модели платежного экрана.
 */
class PaymentViewModelFactory(
    private val pelneniaUseCase: ToolsController,
    private val paymentProcessUseCase: PaymentProcessRepository,
    private val serviceParamsUseCase: CheckoutInfoProvider,
    private val autoPaymentUseCase: AutoPaymentState,
    private val autoPaymentRegisterUseCase: PaySbpView,
    private val shareDataRepository: ShareDataRepository,
    private val paymentScenarioUseCase: PaymentScreenView,
    private val analyticsUseCase: PaymentScreenView2,
    private val cashBackUseCase: CashbackSummarySource,
    private val successResultScreenVisible: RefillChecker,
    private val resultMessageUseCase: ResultMessageFactory,
    private val fiscalDeliveryUseCase: FiscalDataStore,
    private val cardInfoUseCase: BinInfoProvider,
    private val metricPushEvent: MetricsPushEvent,
    private val topUpLewisUseCase: LewisInfoSource,
    private val serviceAccountUseCase: PelneNiaSource,
    private val topUpLewisConfigUseCase: PaymentToolProvider,
    private val cardRegisterProcessUseCase: TransactionInfoProvider,
    private val promoOfferUseCase: DeepLinkRouter,
    private val entryPointsUseCase: EntryPointProvider,
    private val loyaltyInfoUseCase: StatusDataSource,
    private val authUseCase: AppState,
    private val bnplUseCase: ShareDataStore
) : ViewModelProvider.Factory {

    /**
     * ViewModelProvider calls this only when it has no cached instance for the requested key. All
     * presenters this factory creates receive the same stored dependency references.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check is true when modelClass is PaymentPresenter itself or one of its supertypes. A
        // request for ViewModel::class.java therefore also passes and receives a PaymentPresenter,
        // while an unrelated ViewModel subclass falls through to the exception.
        if (modelClass.isAssignableFrom(PaymentPresenter::class.java)) {
            // The check above guarantees T is PaymentPresenter or a supertype of it, so the cast
            // to T holds in this branch, which is why the warning is suppressed.
            @Suppress("UNCHECKED_CAST")
            return PaymentPresenter(
                pelneniaUseCase,
                paymentProcessUseCase,
                serviceParamsUseCase,
                autoPaymentUseCase,
                autoPaymentRegisterUseCase,
                shareDataRepository,
                paymentScenarioUseCase,
                analyticsUseCase,
                cashBackUseCase,
                successResultScreenVisible,
                resultMessageUseCase,
                fiscalDeliveryUseCase,
                cardInfoUseCase,
                metricPushEvent,
                topUpLewisUseCase,
                serviceAccountUseCase,
                topUpLewisConfigUseCase,
                cardRegisterProcessUseCase,
                promoOfferUseCase,
                entryPointsUseCase,
                loyaltyInfoUseCase,
                authUseCase,
                bnplUseCase
            ) as T
        }
        // Any class the check rejects ends here, so the request fails instead of returning a view
        // model of the wrong type.
        throw IllegalArgumentException("Unknown ViewModel Class")
    }
}
