/*
 * Registers Koin bindings for the bank processing screen: a view model created per lookup, and one
 * launcher shared through the SelvaRoLauncher interface.
 */
package selvaro

import app.acquiring2.SelvaRoLauncher
import app.acquiring3.BankProcessingViewModel
import acquiring.bank.fragment.BankProcessingNavigator
import buildinfo.BuildInfo
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument

class SelvaRoProcessingModule {
    val module: Module = module {
        // The SelvaRoProcessingArgument comes from parameters given at lookup, the other
        // collaborators resolve from the graph, and the dispatcher is fixed to Dispatchers.IO.
        viewModel { (argument: SelvaRoProcessingArgument) ->
            BankProcessingViewModel(
                application = androidApplication(),
                argument = argument,
                cardsInteractor = get(),
                flagrConfigRepository = get(),
                websocketInteractor = get(),
                logger = get(),
                appMetricLogger = get(),
                dispatcher = Dispatchers.IO
            )
        }
        // single builds one BankProcessingNavigator per Koin container and reuses it for every
        // lookup.
        single<SelvaRoLauncher> {
            BankProcessingNavigator(get<BuildInfo>())
        }
    }
}
