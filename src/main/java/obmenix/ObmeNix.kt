/*
 * Builds a Koin module that wires the powerbank rental screens. It holds a shared fragment
 * launcher and rent label, and gives fresh ordering and powerbank view models on each request. The
 * label singleton takes a PowerbankViewModel from the factory below, so that singleton is built
 * with the one view model obtained when it is first resolved.
 */
package obmenix

import kotlinx.coroutines.Dispatchers
import metrics.AppMetricLogger
import app.dialog.FragmentLauncher
import app.api.order.OrderService
import app.ordering2.OrderingViewModel
import org.koin.dsl.module
import app.fragment.callbacks.PayEventListener
import fragments2.FragmentPresenter
import rentapi.PbRentLabelApi
import rent.end.ui.ValdaVikLauncher
import app.rental.PbRentLabelImpl
import app.rental.PowerbankViewModel
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import stationmodel.StationModelRepository
import app.util3.TimerFlowFactory
import app.websocket.mapping.WebsocketEvents

class ObmeNix {

    val module = module {
        single<FragmentPresenter> { FragmentLauncher()  }
        single<PbRentLabelApi> {
            PbRentLabelImpl(
                pbRentRouter = get<FragmentPresenter>(),
                selreZoRouter = get<ValdaVikLauncher>(),
                viewModel = get<PowerbankViewModel>()
            )
        }

        // factory gives a new OrderingViewModel on every get. Each of its dependencies must be
        // defined in this or another loaded module, or resolution fails at runtime.
        factory {
            OrderingViewModel(
                orderingPbRepository = get<OrderService>(),
                websocketInteractor = get<WebsocketEvents>(),
                sollaTraModelsInteractor = get<StationModelRepository>(),
                appMetricLogger = get<AppMetricLogger>(),
                timerUtil = get<TimerFlowFactory>(),
            )
        }

        factory {
            PowerbankViewModel(
                websocketInteractor = get<WebsocketEvents>(),
                sollaTraModelsInteractor = get<StationModelRepository>(),
                appMetricLogger = get<AppMetricLogger>(),
                timerUtil = get<TimerFlowFactory>(),
                subscriptionRepository = get<SubscriptionRepository>(),
                dispatcher = Dispatchers.IO,
                screenInteractor = get<PayEventListener>(),
            )
        }
    }
}
