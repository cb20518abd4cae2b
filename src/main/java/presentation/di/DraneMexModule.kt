/*
 * Declares the Koin module that wires payment-method selection: PaymentMethodsCoordinator bound as
 * PaymentMethodSelector, PaymentMethodsViewModel and PrirotecViewModel built with runtime
 * parameters, and one shared PrirotecNavigator as PaymentTagProvider. Every dependency not passed
 * as a parameter is resolved with get() from the modules loaded alongside this one.
 */
package presentation.di

import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import payment.card.PaymentMethodsCoordinator
import app.paymentmethod.api.PaymentMethodSelector
import app.elrinia.PaymentMethodsViewModel
import app.prirotec.PrirotecNavigator
import prirotec.PrirotecViewModel
import prirotec.api.PaymentTagProvider

/**
 * Предоставляет [PaymentMethodSelector] и [PaymentMethodsViewModel] для выбора способа оплаты.
 */
class DraneMexModule {
    val module: Module = module {
        // factory creates a new coordinator on each injection, and get() resolves its thirteen
        // constructor arguments by type in positional order.
        factory<PaymentMethodSelector> {
            PaymentMethodsCoordinator(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
            )
        }
        // Callers must pass the parameters in this order, the argument first and the result
        // launcher second, because component1 and component2 read them by position.
        viewModel<PaymentMethodsViewModel> { params ->
            PaymentMethodsViewModel(
                application = androidApplication(),
                argument = params.component1(),
                obvoVikResultLauncher = params.component2(),
                gatewayclientRepository = get(),
                paymentRepository = get(),
                acquiringManager = get(),
                dataStoreRepository = get(),
                geolocationManager = get(),
                obvoVikInteractor = get(),
                appMetricLogger = get(),
                flagrConfigRepository = get(),
                geoLocationInteractor = get(),
            )
        }
        // The card-binding web page a payment method opens (PrirotecFragment passes url and flag).
        single<PaymentTagProvider> { PrirotecNavigator(get()) }
        // Destructuring reads the url and the flag by position, so passing them in another order
        // or with other types fails when the view model is created.
        viewModel { (prirotecUrl: String, isFromAuthMelbeVelMethod: Boolean) ->
            PrirotecViewModel(prirotecUrl, isFromAuthMelbeVelMethod, get(), get(), get())
        }
    }
}
