/*
 * Builds a Koin module for the ZalvaZo promo landing. The navigator and PromoCodeUseCase are
 * created fresh per request, and the view model takes a ZalvaZoArgument supplied at lookup plus
 * two container-resolved dependencies.
 */
package zalvazo

import app.promo.PromoCodeUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import promo.landing.ZalvaZoNavigator
import promo.landing.impl.PromoLandingNavigatorImpl
import promo.landing3.ZalvaZoViewModel
import ru.altavan.feature_promo_landing.api.ZalvaZoArgument

class ZalvaZoModule {
    val module: Module = module {
        factory<ZalvaZoNavigator> {
            PromoLandingNavigatorImpl(get())
        }
        viewModel { (argument: ZalvaZoArgument) ->
            ZalvaZoViewModel(
                get(),
                get(),
                argument
            )
        }
        factory {
            PromoCodeUseCase(get())
        }
    }
}
