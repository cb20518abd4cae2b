/*
 * Builds a Koin module that registers the debt screen's dialog listener, fragment components, card
 * presenter, use case and view model. Callers obtain it through getModule.
 */
package app.module

import app.ordering.TransportListUseCase
import app.ui.ComposeFragmentListener
import app.ui.DebtsDialogListener
import debt.card.DebtCardPresenter
import debts.screen.DebtsViewModel
import debts.ui.DebtSheetController
import debts.ui.DebtsComponentsImpl
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.debts.api.DebtType

class DebtModule {
    /**
     * Returns the same Module each time. It is built once, when DebtModule is constructed.
     */
    fun getModule() = module

    private val module: Module = module {
        ui()
    }

    private fun Module.ui() {
        // single keeps one shared DebtSheetController for the container. The factory below creates
        // a new DebtsComponentsImpl on every lookup.
        single<DebtsDialogListener> { DebtSheetController() }
        factory<ComposeFragmentListener> { DebtsComponentsImpl() }
        // The caller must pass id, transportType and debtType, in that order, when requesting the
        // presenter. Its first argument is resolved from the container.
        viewModel { (id: String, transportType: TransportType, debtType: DebtType) ->
            DebtCardPresenter(
                get(),
                id,
                transportType,
                debtType
            )
        }

        factory { TransportListUseCase(get()) }
        // The dispatcher is passed in directly rather than resolved, so the view model always
        // receives Dispatchers.IO.
        viewModel { DebtsViewModel(get(), get(), get(), Dispatchers.IO) }
    }
}
