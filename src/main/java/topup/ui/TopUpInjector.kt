package topup.ui

import app.checkout.AutoPaymentInteractor
import app.checkout.CheckoutInfoRepositoryImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentProcessFactoryImpl
import app.checkout.PaymentProcessStarter
import app.checkout.ServiceParamsBuilderImpl
import pay.balance.BalanceRepositoryImpl
import ru.telvolin.paysdk.PaySdk

/**
 * The top-up screen's dependencies (TopUpFragment reaches them as TopUpInjector.component): its view model's
 * factory over the SDK's API and shared data, built anew at each call, as the SDK's other screens build theirs.
 */
internal object TopUpInjector {
    val component: TopUpInjector get() = this

    fun viewModelFactory() = TopUpViewModelFactory(
        BalanceRepositoryImpl(PaySdk.getInstance().getConfig(), PaySdk.getInstance().getSdkComponent()),
        PaymentProcessStarter(PaySdk.getInstance().getConfig(), PaySdk.getInstance().getSdkComponent(), PaymentProcessFactoryImpl()),
        CheckoutInfoRepositoryImpl(PaySdk.getInstance().getConfig(), PaySdk.getInstance().getSdkComponent(), ServiceParamsBuilderImpl()),
        AutoPaymentInteractor(PaySdk.getInstance().getConfig(), PaySdk.getInstance().getSdkComponent()),
        PaySdk.getInstance().getSdkComponent(),
        PaySheetToolsController(PaySdk.getInstance().getConfig(), PaySdk.getInstance().getSdkComponent()),
        PaySdk.getInstance().getPaySession(),
        PaySdk.getInstance().getApiService(),
    )
}
