/*
 * Wires the add-card screen into Koin: a navigator bound to its interface, a form validator and a
 * Google Pay helper as factories, so each injection builds a new instance, and AddCardViewModel,
 * which takes two runtime arguments plus dependencies resolved from the container.
 */
package app.card.form

import app.payment.binding.CardBindingNavigator
import app.cardbinding.CardBindingNavigator as CardBindingNavigatorImpl
import app.payment5.GooglePayHelper
import cardbinding.AddCardViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

internal class ScreenModule {

    val module: Module = module {

        factory<CardBindingNavigator> {
            CardBindingNavigatorImpl(
                configurationRepository = get()
            )
        }
        factory {
            CardFormValidator(
                gatewayRepository = get(),
                geoLocationInteractor = get(),
                quasaViaRepository = get(),
                appMetricLogger = get()
            )
        }
        factory {
            GooglePayHelper(
                paymentRepository = get(),
                gatewayclientRepository = get()
            )
        }

        // Callers pass id and fromAuth, in that order, through parametersOf; each bare get() takes
        // its type from the matching constructor parameter, and androidApplication() needs the app
        // context registered when Koin starts.
        viewModel { (id: String, fromAuth: Boolean) ->
            AddCardViewModel(
                id,
                fromAuth,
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
                androidApplication(),
                get()
            )
        }
    }
}
