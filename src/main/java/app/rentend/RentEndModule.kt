/*
 * Builds a Koin module wiring the ride-end flow: a navigator, two rent-end view models, the
 * post-ride photo view model and the order-finishing use case. Every dependency not passed as a
 * parameter is resolved from the Koin graph with get(), so those types must be registered in a
 * loaded module. Factory definitions yield a new instance on each lookup.
 */
package app.rentend

import app.order.FinishOrderUseCase
import app.ride.photo.CompleteRidePhotoViewModel
import app.rideinfo.RideDetailsNavigatorImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import rentEnd.RentEndViewModel
import rentend.dialog.ValdaVikNavigator
import rentend2.RentEndNavigatorImpl
import valdavik.RentEndViewModel as ValdaVikViewModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_rent_end.api.RentEndArguments
import ui.transport.RentActionListener

class RentEndModule {

    val module: Module = module {
        factory<ValdaVikNavigator> {
            RentEndNavigatorImpl()
        }

        viewModel {
            // ValdaVikViewModel is an import alias that keeps it apart from the RentEndViewModel
            // defined below.
            ValdaVikViewModel(get())
        }

        // The caller must supply a RentEndArguments through injection parameters.
        viewModel { (arguments: RentEndArguments) ->
            RentEndViewModel(
                rentEndArguments = arguments,
                orderingInteractor = get(),
                websocketInteractor = get(),
                geolocationManager = get(),
                pushWooshTagsRepository = get(),
                appMetricLogger = get(),
                geoLocationInteractor = get(),
            )
        }

        // The photo step after the ride ends: its screen and the view model it takes its order from.
        factory<RentActionListener> { RideDetailsNavigatorImpl(get()) }
        // The five parameters are destructured by position, so the caller must pass them in this
        // order: order id, transport type, transport number, duration and distance.
        viewModel { (orderId: String, transportType: TransportType, transportNumber: String, duration: String, distance: String) ->
            CompleteRidePhotoViewModel(orderId, transportType, transportNumber, duration, distance, get(), get(), get(), get(), get(), get())
        }

        factory {
            // Resolved anew on each request.
            FinishOrderUseCase(
                orderingRepository = get(),
                flagrConfigRepository = get(),
                geolocationManager = get(),
                dataStoreRepository = get(),
            )
        }
    }
}
