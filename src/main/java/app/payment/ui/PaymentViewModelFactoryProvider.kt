/*
 * Assembles a PaymentViewModelFactory from the PaySdk singleton's dependencies. It wraps config
 * and sdkComponent in concrete implementations where needed, and passes sdkComponent, paySession
 * and apiService through directly. Each call reads PaySdk.instance again and creates new wrapper
 * objects.
 */
package app.payment.ui

import app.checkout.PaySheetToolsController
import app.checkout.PaymentScreenPresenter
import app.checkout.ResultMessageFactoryImpl
import app.checkout.ScreenNavigatorImpl
import app.pay.PayServiceSenderImpl
import ru.telvolin.paysdk.PaySdk

internal object PaymentViewModelFactoryProvider {

    /**
     * PaySdk.instance must already hold its dependencies before this runs, because every argument
     * is read from it. The arguments are positional, so their order must match the factory
     * constructor.
     */
    fun createViewModelFactory(): PaymentViewModelFactory {
        return PaymentViewModelFactory(
            PaySheetToolsController(
                PaySdk.instance.dependencies.config,
                PaySdk.instance.dependencies.sdkComponent
            ),
            PayServiceSenderImpl(
                PaySdk.instance.dependencies.config,
                PaySdk.instance.dependencies.sdkComponent
            ),
            PaySdk.instance.dependencies.sdkComponent,
            ResultMessageFactoryImpl(
                PaySdk.instance.dependencies.sdkComponent
            ),
            PaymentScreenPresenter(
                PaySdk.instance.dependencies.sdkComponent
            ),
            PaySdk.instance.dependencies.paySession,
            PaySdk.instance.dependencies.apiService,
            ScreenNavigatorImpl(
                PaySdk.instance.dependencies.sdkComponent,
                PaySdk.instance.dependencies.config
            )
        )
    }
}
