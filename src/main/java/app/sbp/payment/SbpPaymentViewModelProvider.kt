/*
 * Builds the dependency graph for the bank-picker view model by hand from PaySdk.instance. Each
 * concrete class is created from the SDK's config and sdkComponent. Nothing is cached, so every
 * call returns a new factory holding new objects.
 */
package app.sbp.payment

import app.checkout.BankListRepositoryImpl
import app.checkout.CheckoutInfoRepositoryImpl
import app.checkout.ServiceParamsBuilderImpl
import app.checkout.PaySheetToolsController
import app.checkout.PaymentScreenPresenter
import app.checkout.SessionStateResolver
import pay.invoice.RefillInvoiceProvider
import pay.invoice.PaymentInvoiceProvider
import app.pay.PayServiceSenderImpl
import ru.telvolin.paysdk.PaySdk

internal object SbpPaymentViewModelProvider {

    /**
     * Arguments bind by position. RefillInvoiceProvider and PaymentInvoiceProvider fill the second
     * and third InvoiceProvider slots in that order. apiService, paySession and sdkComponent fill
     * the metrics, analytics and shared-data slots. Four separate PaySheetToolsController
     * instances and two PaymentScreenPresenter instances are built. The presenter passed fourth is
     * not the one inside RefillInvoiceProvider.
     */
    fun createViewModelFactory(): SbpPaymentViewModelFactory {
        val paySdk = PaySdk.instance
        return SbpPaymentViewModelFactory(
            BankListRepositoryImpl(
                PaySheetToolsController(
                    paySdk.config,
                    paySdk.sdkComponent
                ),
                paySdk.config,
                paySdk.sdkComponent
            ),
            RefillInvoiceProvider(
                paySdk.config,
                paySdk.sdkComponent,
                CheckoutInfoRepositoryImpl(
                    paySdk.config,
                    paySdk.sdkComponent,
                    ServiceParamsBuilderImpl()
                ),
                PayServiceSenderImpl(
                    paySdk.config,
                    paySdk.sdkComponent
                ),
                PaySheetToolsController(
                    paySdk.config,
                    paySdk.sdkComponent
                ),
                PaymentScreenPresenter(paySdk.sdkComponent)
            ),
            PaymentInvoiceProvider(
                paySdk.config,
                paySdk.sdkComponent,
                PaySheetToolsController(
                    paySdk.config,
                    paySdk.sdkComponent
                )
            ),
            PaymentScreenPresenter(paySdk.sdkComponent),
            SessionStateResolver(
                paySdk.sdkComponent
            ),
            PaySheetToolsController(
                paySdk.config,
                paySdk.sdkComponent
            ),
            paySdk.apiService,
            paySdk.paySession,
            paySdk.sdkComponent
        )
    }
}
