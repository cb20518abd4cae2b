package payment.refill

import app.checkout.MetricsReporter
import app.checkout.PaymentFlowController
import app.checkout.PaymentRepositoryImpl2
import app.checkout.ServicesInteractorImpl
import app.checkout.SessionRequesterImpl
import app.checkout.ShareDataHolderImpl
import ru.telvolin.paysdk.PaySdk
import pay.sso.SsoSessionSourceImpl

/**
 * Builds a new dependency graph on every createFactory call. Only the SDK component, session, API
 * service and config come from the PaySdk singleton; the wrappers around them are new instances.
 */
internal object RefillFactoryProvider {
    /**
     * PaySdk.getInstance() is read for every argument, so the SDK must already be set up before
     * this is called.
     */
    fun createFactory(): RefillViewModelFactory = RefillViewModelFactory(
        initRefillUseCase = PaymentRepositoryImpl2(
            config = PaySdk.getInstance().getConfig(),
            sdkStorage = PaySdk.getInstance().getSdkComponent()
        ),
        servicesUseCase = ServicesInteractorImpl(
            config = PaySdk.getInstance().getConfig(),
            sdkStorage = PaySdk.getInstance().getSdkComponent()
        ),
        sessionInfoUseCase = SessionRequesterImpl(
            config = PaySdk.getInstance().getConfig(),
            sdkStorage = PaySdk.getInstance().getSdkComponent()
        ),
        shareDataRepository = PaySdk.getInstance().getSdkComponent(),
        analyticsUseCase = PaySdk.getInstance().getPaySession(),
        servicesDescriptionUseCase = ShareDataHolderImpl(sdkStorage = PaySdk.getInstance().getSdkComponent()),
        metricPushEvent = PaySdk.getInstance().getApiService(),
        sharedMetricsUseCase = MetricsReporter(
            apiService = PaySdk.getInstance().getApiService(),
            storage = PaySdk.getInstance().getSdkComponent()
        ),
        userAuthInfoUseCase = SsoSessionSourceImpl(PaySdk.getInstance().getConfig()),
        authUseCase = PaymentFlowController(
            sdkStorage = PaySdk.getInstance().getSdkComponent(),
            config = PaySdk.getInstance().getConfig()
        ),
    )
}
