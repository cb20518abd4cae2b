/*
 * Builds a PaymentConfirmViewModelFactory from the SDK singleton by reading PaySdk.instance on
 * each call and creating new wrapper objects around its dependencies.
 */
package payment.ui

import app.checkout.AutoPaymentInteractor
import app.checkout.BnplScoringRepositoryImpl
import app.checkout.PaymentScreenPresenter
import app.checkout.RefillCheckerImpl
import app.checkout.ResultMessageFactoryImpl
import app.payment.PaymentFlowImpl
import app.payment.SessionDataSourceImpl
import ru.telvolin.paysdk.PaySdk

object ViewModelFactoryProvider {

    /**
     * Every call creates seven new implementation objects. config, sdkComponent, paySession and
     * apiService are passed on from the SDK rather than created here, so factories from separate
     * calls share them but not the wrappers.
     */
    fun createFactory(): PaymentConfirmViewModelFactory {
        val sdk = PaySdk.instance
        // sdkComponent reaches all seven implementation objects and is also passed directly as
        // shareDataRepository; config goes to four of them: PaymentFlowImpl,
        // AutoPaymentInteractor, SessionDataSourceImpl and BnplScoringRepositoryImpl.
        return PaymentConfirmViewModelFactory(
            paymentConfirmUseCase = PaymentFlowImpl(
                sdk.dependencies.config,
                sdk.dependencies.sdkComponent
            ),
            analyticsUseCase = sdk.dependencies.paySession,
            successResultScreenVisible = RefillCheckerImpl(sdk.dependencies.sdkComponent),
            resultMessageUseCase = ResultMessageFactoryImpl(sdk.dependencies.sdkComponent),
            autoPaymentRegisterUseCase = AutoPaymentInteractor(
                paySdkCoreRepository = sdk.dependencies.config,
                shareDataRepository = sdk.dependencies.sdkComponent
            ),
            metricPushEvent = sdk.dependencies.apiService,
            cardRegisterConfirmUseCase = SessionDataSourceImpl(
                paySdkCoreRepository = sdk.dependencies.config,
                shareDataRepository = sdk.dependencies.sdkComponent
            ),
            paymentScenarioUseCase = PaymentScreenPresenter(sdk.dependencies.sdkComponent),
            shareDataRepository = sdk.dependencies.sdkComponent,
            bnplUseCase = BnplScoringRepositoryImpl(
                sdk.dependencies.config,
                sdk.dependencies.sdkComponent
            ),
        )
    }
}
