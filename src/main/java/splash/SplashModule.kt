/*
 * Builds a Koin module that wires the splash flow. The router and the maintenance renderer are
 * per-request factories, the splash view models take a push-open flag supplied at lookup, and the
 * controller and message provider are shared singletons. The version code and name given to the
 * constructor are captured into the definitions that need them. Every other dependency is resolved
 * from the container by parameter type when each object is created.
 */
package splash

import app.maintenance.SubscriptionViewModel
import app.splash.SplashController
import app.splash.SplashMessageProvider
import app.splash2.SplashPresenter
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import splash2.SplashViewModel
import splash.transition.SplashTransitionViewModel
import ui.callbacks.ContentRenderer
import ui.callbacks.FragmentOpener

class SplashModule(versionCode: Int, versionName: String) {
    val module: Module = module {
        factory<FragmentOpener> {
            SplashRouterImpl(get())
        }
        factory<ContentRenderer> { MaintenanceSplashComponentsImpl() }
        // The flag must be passed as a parameter when requesting this view model; it is
        // destructured from the supplied parameters.
        viewModel { (fromPushOpen: Boolean) ->
            SplashViewModel(
                fromPushOpen,
                get(),
                get(),
                versionCode,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel { SplashTransitionViewModel() }
        // Takes the same arguments in the same order as SplashViewModel above.
        viewModel { (fromPushOpen: Boolean) ->
            SplashPresenter(
                fromPushOpen,
                get(),
                get(),
                versionCode,
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        viewModel { SubscriptionViewModel() }
        single { SplashMessageProvider() }
        single {
            // The controller receives the version code as a string, unlike the view models.
            SplashController(
                versionCode.toString(),
                versionName,
                androidApplication(),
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
                get(),
                get(),
                get()
            )
        }
    }
}
