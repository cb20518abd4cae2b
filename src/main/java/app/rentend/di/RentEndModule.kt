/*
 * Registers the Koin bindings for the rent end flow: one shared ValdaVik launcher, and a view
 * model that needs the rent order result supplied at creation.
 */
package app.rentend.di

import app.rent.end.ValdaVikNavigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import selrezo.SelreZoViewModel
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult

internal class RentEndModule {

    val module: Module = module {
        single<rent.end.ui.ValdaVikLauncher> { ValdaVikNavigator() }
        // The PbRentOrderResult is passed in as a parameter when the view model is requested, not
        // resolved from the container.
        viewModel { (rentOrderResult: PbRentOrderResult) ->
            SelreZoViewModel(
                pbRentOrderResult = rentOrderResult,
            )
        }
    }

}
