/*
 * Wires the payment result factory from the PaySdk singleton. Each dependency is either a value
 * read from PaySdk.instance (sdkComponent, config, paySession, apiService) or a new helper object
 * built from those values. PaySdk.instance is read while the factory is built, so the factory
 * captures whatever the SDK holds at that moment.
 */
package payment.result.ui

import app.checkout.BnplScoringRepositoryImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentResultProviderImpl
import app.checkout.PaymentScreenPresenter
import app.checkout.ResultMessageFactoryImpl
import app.checkout.ScreenNavigatorImpl
import app.checkout.SessionStateResolver
import payment6.PaymentResultProvider
import payment6.ScreenFactory
import payment6.StubToggleSource
import ru.telvolin.paysdk.PaySdk

/**
 *  @suppress
 */
internal object PaymentViewModelFactoryProvider {

    /**
     * Each call builds fresh helpers. PaySheetToolsController is constructed twice, once inside
     * ScreenFactory and once inside PaymentResultProvider, so those two get separate instances.
     * The value from PaySdk.instance.sdkComponent is passed both directly as shareDataRepository
     * and into every helper.
     */
    fun createViewModelFactory() =
        PaymentViewModelFactory(
            resultPaymentUseCase = ScreenFactory(
                shareDataRepository = PaySdk.instance.sdkComponent,
                pelneNiaUseCase = PaySheetToolsController(PaySdk.instance.config, PaySdk.instance.sdkComponent)
            ),
            resultMessageUseCase = ResultMessageFactoryImpl(PaySdk.instance.sdkComponent),
            analyticsUseCase = PaySdk.instance.paySession,
            metricPushEvent = PaySdk.instance.apiService,
            promoOfferUseCase = ScreenNavigatorImpl(
                shareDataRepository = PaySdk.instance.sdkComponent,
                paySdkCoreRepository = PaySdk.instance.config
            ),
            sessionScenarioUseCase = SessionStateResolver(PaySdk.instance.sdkComponent),
            topUpRefillOptionsUseCase = StubToggleSource(PaySdk.instance.sdkComponent),
            shareDataRepository = PaySdk.instance.sdkComponent,
            bnplResultUseCase = BnplScoringRepositoryImpl(PaySdk.instance.config, PaySdk.instance.sdkComponent),
            subscriptionDataUseCase = PaymentResultProvider(
                PaySdk.instance.sdkComponent,
                PaymentResultProviderImpl(PaySdk.instance.sdkComponent, PaySdk.instance.config),
                PaySheetToolsController(paySdkCoreRepository = PaySdk.instance.config, PaySdk.instance.sdkComponent)
            ),
            scenarioUseCase = PaymentScreenPresenter(PaySdk.instance.sdkComponent)
        )
}
