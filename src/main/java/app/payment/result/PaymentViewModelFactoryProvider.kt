/*
 * Assembles an SbpPaymentViewModelFactory from the process-wide PaySdk.instance, building each
 * collaborator directly with constructors. Each call reads the SDK's config, sdkComponent,
 * paySession and apiService at that moment and creates fresh objects. Nothing built here is shared
 * between two calls or between two constructor arguments.
 */
package app.payment.result

import app.pay.PayServiceSenderImpl
import pay.invoice.RefillInvoiceProvider
import pay.invoice.PaymentInvoiceProvider
import ru.telvolin.paysdk.PaySdk
import app.payment8.PaymentConfigResolver
import app.payment8.InvoiceStatusRepository
import app.checkout.CheckoutInfoRepositoryImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentScreenPresenter
import app.checkout.RefillCheckerImpl
import app.checkout.ResultMessageFactoryImpl
import app.checkout.ServiceParamsBuilderImpl
import app.checkout.SessionStateResolver

object PaymentViewModelFactoryProvider {

    /**
     * Builds the SBP payment view model factory from the SDK's dependencies.
     */
    fun createViewModelFactory(): SbpPaymentViewModelFactory {
        // Arguments are positional and must follow the factory constructor's order.
        // RefillInvoiceProvider fills the invoiceCreateUseCase slot and PaymentInvoiceProvider
        // fills topUpLewisInvoiceCreateUseCase. paySession becomes analyticsUseCase and apiService
        // becomes metricPushEvent. PaySheetToolsController is constructed four separate times
        // here, and PaymentScreenPresenter three times.
        return SbpPaymentViewModelFactory(
            InvoiceStatusRepository(PaySdk.instance.config, PaySdk.instance.sdkComponent),
            PaymentConfigResolver(
                PaySheetToolsController(PaySdk.instance.config, PaySdk.instance.sdkComponent),
                PaymentScreenPresenter(PaySdk.instance.sdkComponent),
                PaySdk.instance.sdkComponent
            ),
            PaymentScreenPresenter(PaySdk.instance.sdkComponent),
            RefillCheckerImpl(PaySdk.instance.sdkComponent),
            SessionStateResolver(PaySdk.instance.sdkComponent),
            PaySheetToolsController(PaySdk.instance.config, PaySdk.instance.sdkComponent),
            RefillInvoiceProvider(
                PaySdk.instance.config,
                PaySdk.instance.sdkComponent,
                CheckoutInfoRepositoryImpl(
                    PaySdk.instance.config,
                    PaySdk.instance.sdkComponent,
                    ServiceParamsBuilderImpl()
                ),
                PayServiceSenderImpl(PaySdk.instance.config, PaySdk.instance.sdkComponent),
                PaySheetToolsController(PaySdk.instance.config, PaySdk.instance.sdkComponent),
                PaymentScreenPresenter(PaySdk.instance.sdkComponent)
            ),
            PaymentInvoiceProvider(
                PaySdk.instance.config,
                PaySdk.instance.sdkComponent,
                PaySheetToolsController(PaySdk.instance.config, PaySdk.instance.sdkComponent)
            ),
            ResultMessageFactoryImpl(PaySdk.instance.sdkComponent),
            PaySdk.instance.paySession,
            PaySdk.instance.apiService
        )
    }
}
