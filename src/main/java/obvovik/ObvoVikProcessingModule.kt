/*
 * Builds a Koin module that wires the processing navigator and view model; each instance builds
 * its module once and hands it out through getModule.
 */
package obvovik

import org.koin.android.ext.koin.androidApplication
import app.obvovik.navigation.ObvoVikNavigatorImpl
import app.obvovik.ObvoVikProcessingNavigator
import kotlinx.coroutines.Dispatchers
import obvovik.processing.ObvoVikProcessingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument

class ObvoVikProcessingModule {

    /**
     * createdAtStart = false keeps definitions lazy, so nothing is built until first requested;
     * the Module is made when this class is constructed, so getModule returns that same object
     * each time.
     */
    private val module: Module = module(createdAtStart = false) {
        declareModule(this)
    }

    fun getModule() = module

    private fun declareModule(module: Module) = with(module) {
        // A single instance of the navigator is shared by every consumer that asks for
        // ObvoVikProcessingNavigator.
        single<ObvoVikProcessingNavigator> { ObvoVikNavigatorImpl(configurationRepository = get()) }

        // A new view model is built per request from its parameters, so callers must pass an
        // ObvoVikProcessingArgument; every other dependency except the fixed IO dispatcher is
        // resolved from the container.
        viewModel<ObvoVikProcessingViewModel> { (arguments: ObvoVikProcessingArgument) ->
            ObvoVikProcessingViewModel(
                application = androidApplication(),
                argument = arguments,
                flagrConfigRepository = get(),
                cardsInteractor = get(),
                websocketInteractor = get(),
                logger = get(),
                dispatcher = Dispatchers.IO,
                appMetricLogger = get()
            )
        }
    }
}
