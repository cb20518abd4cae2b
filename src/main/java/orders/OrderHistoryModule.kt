/*
 * Wires the order-history screens into Koin: singletons for a MenuFragmentNavigator and an
 * OrdersInteractor, factories for the mappers, and two view models that consume them. The list
 * view model takes the interactor and OrdersListMapper, while the detail view model takes the same
 * interactor, four detail mappers and per-order arguments. OrderIdentifierFormatter and
 * AuthSession feed both the list and detail mappers. Koin resolves each get() by type, so every
 * type requested here needs a loaded binding, from this module or another.
 */
package orders

import android.app.Application
import app.auth2.AuthSession
import app.map.model.CameraPositionStore
import app.order.mapper.MapStateMapper
import app.order.mapper.OrderViewMapper
import app.order.mapper.PhotoUrlMapper
import app.order.mapper.WithdrawalMapper
import app.orders.history.OrdersHistoryViewModel
import app.orders.history2.OrdersListMapper
import app.ui.detail.OrderDetailViewModel
import buildinfo.BuildInfo
import fragment.callbacks.FragmentManagerCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import menu.navigation.MenuFragmentNavigator
import metrics.AppMetricLogger
import net.evsarix.CoordinatesProvider
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import orders.format.OrderIdentifierFormatter
import orders.repository.OrdersRepository
import orders2.OrdersInteractor
import pricing.PricingRepository
import receipt.ReceiptSource
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.feature_order_history.impl.domain.entity.OrderType

class OrderHistoryModule {

    val module = module {
        // Single instance for the container's lifetime: a MenuFragmentNavigator built from
        // BuildInfo and exposed only as FragmentManagerCallback.
        single<FragmentManagerCallback> { provideOrderRepository(get()) }
        // The one OrdersInteractor shared by both view models; the five get() calls resolve by the
        // parameter types of provideOrderFilter.
        single { provideOrderFilter(get(), get(), get(), get(), get()) }
        // Factory, so every OrdersListMapper and OrderViewMapper gets its own
        // OrderIdentifierFormatter.
        factory { provideOrderDetails() }
        factory<OrdersListMapper> { provideOrderCancel(get(), get()) }
        viewModel {
            provideOrderListViewModel(
                interactor = get(),
                logger = get(),
                metricLogger = get(),
                orderListMapper = get(),
                ioDispatcher = Dispatchers.IO
            )
        }
        factory { provideDialogState() }
        factory { provideDialogViewModel(get(), get()) }
        factory { provideRatingState(get()) }
        factory { provideSheetState() }
        // Both values come from parametersOf at the call site and are destructured by position, so
        // callers must pass the order id first and the OrderType second, for example
        // parametersOf("42", type).
        viewModel { (orderId: String, type: OrderType) ->
            provideOrderDetailsViewModel(
                orderId = orderId,
                type = type,
                interactor = get(),
                coordinatesProvider = get(),
                receiptSource = get(),
                application = androidApplication(),
                metricLogger = get(),
                crashlytics = get(),
                mapStateMapper = get(),
                orderViewMapper = get(),
                photoUrlMapper = get(),
                sheetStateMapper = get(),
                cameraPositionStore = get(),
                ioDispatcher = Dispatchers.IO
            )
        }
    }

    private fun provideOrderRepository(
        buildInfo: BuildInfo
    ): FragmentManagerCallback {
        return MenuFragmentNavigator(buildInfo)
    }

    /**
     * Builds the OrdersInteractor, passing PricingRepository as abonementsRepository and BuildInfo
     * as configurationRepository.
     */
    private fun provideOrderFilter(
        ordersRepository: OrdersRepository,
        logger: Logger,
        pricingRepository: PricingRepository,
        flagrConfigRepository: FlagrConfigRepository,
        buildInfo: BuildInfo,
    ): OrdersInteractor {
        return OrdersInteractor(
            ordersRepository = ordersRepository,
            abonementsRepository = pricingRepository,
            logger = logger,
            flagrConfigRepository = flagrConfigRepository,
            configurationRepository = buildInfo,
        )
    }

    private fun provideOrderDetails(
    ): OrderIdentifierFormatter {
        return OrderIdentifierFormatter(

        )
    }

    /**
     * Builds the OrdersListMapper from a fresh formatter and the resolved AuthSession.
     */
    private fun provideOrderCancel(
        formatter: OrderIdentifierFormatter,
        authSession: AuthSession
    ): OrdersListMapper {
        return OrdersListMapper(formatter, authSession)
    }

    private fun provideOrderListViewModel(
        interactor: OrdersInteractor,
        logger: Logger,
        metricLogger: AppMetricLogger,
        orderListMapper: OrdersListMapper,
        ioDispatcher: CoroutineDispatcher,
    ): OrdersHistoryViewModel {
        return OrdersHistoryViewModel(
            ordersInteractor = interactor,
            logger = logger,
            appMetricLogger = metricLogger,
            ordersMapper = orderListMapper,
            dispatcherIO = ioDispatcher
        )
    }

    private fun provideDialogState(
    ): MapStateMapper {
        return MapStateMapper(
            
        )
    }

    /**
     * Builds the detail screen's OrderViewMapper from the same two inputs that OrdersListMapper
     * takes.
     */
    private fun provideDialogViewModel(
        formatter: OrderIdentifierFormatter,
        authSession: AuthSession,
    ): OrderViewMapper {
        return OrderViewMapper(
            formatter,
            authSession,
        )
    }

    private fun provideRatingState(
        authSession: AuthSession,
    ): PhotoUrlMapper {
        return PhotoUrlMapper(
            authSession,
        )
    }

    private fun provideSheetState(
    ): WithdrawalMapper {
        return WithdrawalMapper(
            
        )
    }


    /**
     * Maps differently named arguments onto OrderDetailViewModel: coordinatesProvider to
     * platformInteractor, receiptSource to receiptRepository, the WithdrawalMapper to
     * withDrawalMapper and crashlytics to logger; named arguments keep the two lists independent
     * of order.
     */
    private fun provideOrderDetailsViewModel(
        orderId: String,
        type: OrderType,
        interactor: OrdersInteractor,
        metricLogger: AppMetricLogger,
        crashlytics: Logger,
        mapStateMapper: MapStateMapper,
        coordinatesProvider: CoordinatesProvider,
        receiptSource: ReceiptSource,
        orderViewMapper: OrderViewMapper,
        photoUrlMapper: PhotoUrlMapper,
        sheetStateMapper: WithdrawalMapper,
        application: Application,
        cameraPositionStore: CameraPositionStore,
        ioDispatcher: CoroutineDispatcher,
    ): OrderDetailViewModel {
        return OrderDetailViewModel(
            orderType = type,
            orderId = orderId,
            ordersInteractor = interactor,
            platformInteractor = coordinatesProvider,
            receiptRepository = receiptSource,
            application = application,
            orderMapper = orderViewMapper,
            mapStateMapper = mapStateMapper,
            withDrawalMapper = sheetStateMapper,
            photoMapper = photoUrlMapper,
            appMetricLogger = metricLogger,
            logger = crashlytics,
            cameraPositionStore = cameraPositionStore,
            dispatcherIO = ioDispatcher,
        )
    }
}
