/*
 * Builds the RefillViewModelFactory that screens use to get a RefillViewModel, wiring all ten of
 * its dependencies from PaySdk.getInstance(). Most collaborators are built from the SDK's config
 * and component. The component is also passed directly as the shared data repository, the pay
 * session as the analytics dependency, and the API service as the metric push target. Each call to
 * createFactory builds fresh instances of the constructed collaborators.
 */
package payment.refill

import app.checkout.MetricsReporter
import app.checkout.PaymentFlowController
import app.checkout.PaymentRepositoryImpl2
import app.checkout.ServicesInteractorImpl
import app.checkout.SessionRequesterImpl
import app.checkout.ShareDataHolderImpl
import ru.telvolin.paysdk.PaySdk
import pay.sso.SsoSessionSourceImpl

internal object RefillFactoryProvider {
    /**
     * PaymentFlowController takes the component first and the config second, the reverse of the
     * three Impl classes above it, so keep that order when editing.
     */
    fun createFactory(): RefillViewModelFactory = RefillViewModelFactory(
        initRefillUseCase = PaymentRepositoryImpl2(
            PaySdk.getInstance().getConfig(),
            PaySdk.getInstance().getSdkComponent()
        ),
        servicesUseCase = ServicesInteractorImpl(
            PaySdk.getInstance().getConfig(),
            PaySdk.getInstance().getSdkComponent()
        ),
        sessionInfoUseCase = SessionRequesterImpl(
            PaySdk.getInstance().getConfig(),
            PaySdk.getInstance().getSdkComponent()
        ),
        shareDataRepository = PaySdk.getInstance().getSdkComponent(),
        analyticsUseCase = PaySdk.getInstance().getPaySession(),
        servicesDescriptionUseCase = ShareDataHolderImpl(PaySdk.getInstance().getSdkComponent()),
        metricPushEvent = PaySdk.getInstance().getApiService(),
        sharedMetricsUseCase = MetricsReporter(
            PaySdk.getInstance().getApiService(),
            PaySdk.getInstance().getSdkComponent()
        ),
        userAuthInfoUseCase = SsoSessionSourceImpl(PaySdk.getInstance().getConfig()),
        authUseCase = PaymentFlowController(
            PaySdk.getInstance().getSdkComponent(),
            PaySdk.getInstance().getConfig()
        ),
    )
}
