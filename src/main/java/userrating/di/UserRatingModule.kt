/*
 * Koin wiring that provides one shared acquiring web-view router and builds a new payment web view
 * model per request, taking isDropCash at runtime.
 */
package userrating.di

import acquiring.WebViewAcquiringRouter
import acquiringimpl.WebViewAcquiringRouterImpl
import metrics.AppMetricLogger
import cards.CardsRepository
import org.koin.core.module.Module
import org.koin.dsl.module
import app.auth2.AuthSession
import app.config.UserSessionStorage
import payment.PaymentSettingsApi
import ui.webview.PaymentWebViewModel

class UserRatingModule {

    private val koinModule: Module = module {
        // single means one router instance is reused for every injection; its dependency comes
        // from the container.
        single<WebViewAcquiringRouter> {
            WebViewAcquiringRouterImpl(get())
        }

        // Callers must supply isDropCash through parametersOf, or the destructuring fails.
        factory<PaymentWebViewModel> { (isDropCash: Boolean) ->
            PaymentWebViewModel(
                isDropCash,
                get<UserSessionStorage>(),
                get<CardsRepository>(),
                get<AuthSession>(),
                get<AppMetricLogger>(),
                get<PaymentSettingsApi>(),
            )
        }
    }

    fun getModule(): Module = koinModule
}
