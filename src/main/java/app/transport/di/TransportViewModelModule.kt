/*
 * Builds a Koin module that supplies BookingViewModel instances and a TransportDialogNavigator.
 * Each view model gets five caller-supplied values and four dependencies resolved from the graph,
 * and createTransportViewModel passes them on to the BookingViewModel constructor.
 */
package app.transport.di

import app.booking.BookingViewModel
import app.data.AppPreferences
import app.ordering3.OrderingApi
import app.transport.TransportRepository
import app.transport.dialog.TransportDialogNavigatorImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_logger.api.Logger
import transport.dialog.TransportDialogNavigator

class TransportViewModelModule {

    private val module: Module = module {
        // Parameters are destructured by position, so callers must pass them in exactly this order
        // and with these types. Each get() below resolves by the type of the matching
        // createTransportViewModel parameter.
        viewModel { (allowableBookingTimeMinutes: Int?, bookingTime: Long?, vehicleNumber: String, transportType: TransportType, bookingFinished: Boolean) ->
            createTransportViewModel(
                allowableBookingTimeMinutes,
                bookingTime,
                vehicleNumber,
                transportType,
                bookingFinished,
                get(),
                get(),
                get(),
                get()
            )
        }

        // Registered as a factory, so each request builds a new navigator.
        factory<TransportDialogNavigator> { TransportDialogNavigatorImpl(get()) }
    }

    private fun createTransportViewModel(
        allowableBookingTimeMinutes: Int?,
        bookingTime: Long?,
        vehicleNumber: String,
        transportType: TransportType,
        bookingFinished: Boolean,
        transportRepository: TransportRepository,
        orderingApi: OrderingApi,
        logger: Logger,
        appPreferences: AppPreferences
    ): BookingViewModel {
        // The arguments follow BookingViewModel's order: preferences come before the logger and
        // the ordering API, unlike in this method's own parameter list.
        return BookingViewModel(
            allowableBookingTimeMinutes,
            bookingTime,
            vehicleNumber,
            transportType,
            bookingFinished,
            transportRepository,
            appPreferences,
            logger,
            orderingApi
        )
    }

    fun getViewModelModules(): Module = module
}
