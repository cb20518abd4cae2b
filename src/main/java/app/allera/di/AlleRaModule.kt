/*
 * Koin bindings for the web view model and one shared navigator instance.
 */
package app.allera.di

import bepaid.webview.BePaidWebViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import ru.altavan.feature_webview_bepaid.api.entity.AlleRaArgument
import allera.AlleRaRouterImpl
import app.allera.AlleRaNavigator

class AlleRaModule {
    val module = module {
        // Callers must pass the argument as a parameter at lookup; the other three constructor
        // values resolve from Koin.
        viewModel { (argument: AlleRaArgument) ->
            BePaidWebViewModel(argument, get(), get(), get())
        }
        single<AlleRaNavigator> { AlleRaRouterImpl(get()) }
    }
}
