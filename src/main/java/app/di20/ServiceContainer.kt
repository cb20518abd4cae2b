/*
 * Assembles the payment status screen's StatusViewModelFactory from PaySdk-backed services. Most
 * slots get a new wrapper around the SDK component, and some of these also take the SDK config.
 * The analytics and metric slots instead receive the pay session and the API service as returned.
 */
package app.di20

import app.checkout.BnplScoringRepositoryImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentStatusPoller
import app.checkout.RefillCheckerImpl
import app.checkout.ResultMessageFactoryImpl
import app.sharedata2.ShareTextProviderImpl
import ru.telvolin.paysdk.PaySdk

/**
 * Builds the status screen's dependency graph. Every accessor is called again for each argument,
 * so whether services share one instance depends on what the PaySdk accessors return.
 */
object ServiceContainer {
    /**
     * Nothing is cached in this object, so every call builds a new factory with new wrapper
     * instances.
     */
    fun createServices() = StatusViewModelFactory(
        statusPayUseCase = PaymentStatusPoller(
            PaySdk.getInstance().getConfig(),
            PaySdk.getInstance().getSdkComponent()
        ),
        successResultScreenVisible = RefillCheckerImpl(
            PaySdk.getInstance().getSdkComponent()
        ),
        resultMessageUseCase = ResultMessageFactoryImpl(
            PaySdk.getInstance().getSdkComponent()
        ),
        analyticsUseCase = PaySdk.getInstance().getPaySession(),
        pelneNiaUseCase = PaySheetToolsController(
            PaySdk.getInstance().getConfig(),
            PaySdk.getInstance().getSdkComponent()
        ),
        metricPushEvent = PaySdk.getInstance().getApiService(),
        statusPayScreenInfoUseCase = ShareTextProviderImpl(
            PaySdk.getInstance().getSdkComponent()
        ),
        bnplUseCase = BnplScoringRepositoryImpl(
            PaySdk.getInstance().getConfig(),
            PaySdk.getInstance().getSdkComponent()
        ),
    )
}
