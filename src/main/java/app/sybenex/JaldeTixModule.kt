/*
 * Defines a Koin module for the JaldeTix screen: a new navigator on each request, one shared
 * LanvaDexMapper and VisibleTransportsLoader, and a view model built per request. The mapper takes
 * both transport repositories, the loader takes the first repository plus that mapper, and the
 * view model takes the loader, a PayEventListener and Dispatchers.Default. Both repositories and
 * the PayEventListener are resolved from the Koin graph.
 */
package app.sybenex

import app.fragment.callbacks.PayEventListener
import app.lanvadex.LanvaDexMapper
import app.lanvadex.VisibleTransportsLoader
import app.transport.TransportRepository
import app.transport2.TransportRepository as TransportRepository2
import kotlinx.coroutines.Dispatchers
import jaldetix.JaldeTixNavigator
import quavera.JaldeTixViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

class JaldeTixModule {
    val module = module {
        // As a factory, each injection gets a new navigator, and the passed parameters are not
        // used.
        factory {
            provideRepository(it)
        }
        // Registered as single, so the mapper is built once and shared by the loader below.
        single {
            provideNearbyInteractor(it)
        }
        single {
            provideNearbyUseCase(it)
        }
        viewModel {
            provideViewModel(it)
        }
    }

    companion object {
        private fun Scope.provideRepository(
            params: ParametersHolder
        ): JaldeTixNavigator = sybenex.JaldeTixNavigator()

        private fun Scope.provideNearbyInteractor(
            params: ParametersHolder
        ): LanvaDexMapper {
            return LanvaDexMapper(
                get<TransportRepository>(),
                get<TransportRepository2>()
            )
        }

        private fun Scope.provideNearbyUseCase(
            params: ParametersHolder
        ): VisibleTransportsLoader {
            return VisibleTransportsLoader(
                get<TransportRepository>(),
                get<LanvaDexMapper>()
            )
        }

        private fun Scope.provideViewModel(
            params: ParametersHolder
        ): JaldeTixViewModel {
            // Callers must pass a VisiblePolygon as the first injection parameter, or resolving
            // the view model fails.
            val vPolygon = params.elementAt<VisiblePolygon>(
                0, VisiblePolygon::class
            )
            return JaldeTixViewModel(
                vPolygon,
                get<VisibleTransportsLoader>(),
                get<PayEventListener>(),
                Dispatchers.Default
            )
        }
    }
}
