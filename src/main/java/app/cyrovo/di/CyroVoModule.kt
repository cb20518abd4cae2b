/*
 * Registers, in a single Koin module, the objects behind the rent rating screen and its survey
 * cause screen. Every definition is a factory, so each request builds a fresh instance and nothing
 * here is shared between screens. CyroVoViewModel pulls RentRatingInteractor and OrderLoader from
 * this module, and RentRatingInteractor in turn pulls RatingMapper. The remaining types are
 * resolved from the loaded Koin graph at the moment an instance is requested, so a type without a
 * definition fails only then.
 */
package app.cyrovo.di

import app.activity.ActivityAction
import app.activity.InAppReviewAction
import app.feedback.CyroVoNavigator
import app.geo2.LocationProvider
import app.cashback.data.WelviRexRepository
import app.ordering3.OrderingApi
import app.cyrovo.CyroVoViewModel
import app.ride.summary.RatingMapper
import app.websocket.mapping.WebsocketEvents
import feedback.VehicleFeedbackRepository
import metrics.AppMetricLogger
import orders.repository.OrdersRepository
import promotion2.PromotionLoader
import promotion2.PromotionState2
import rent.feedback.OrderLoader
import rent.feedback.RentRatingInteractor
import cyrovo.comment.SurveyCauseViewModel
import subscription.SubscriptionState
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_rent_rate.api.CyroVoArgument
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.android.ext.koin.androidApplication
import rent.router.PresentRentRateRouter

/**
 * The module property is initialised when a CyroVoModule is constructed, and Koin runs each
 * factory lambda only on a request.
 */
class CyroVoModule {
    val module: Module = module {
        // Requests for PresentRentRateRouter resolve to a new CyroVoNavigator each time, so callers
        // depend on the interface rather than the concrete type.
        factory<PresentRentRateRouter> {
            CyroVoNavigator()
        }
        factory<ActivityAction> { InAppReviewAction() }
        // The argument is passed as a Koin parameter at injection time, so callers must supply a
        // CyroVoArgument; resolving without it fails.
        factory { (argument: CyroVoArgument) ->
            CyroVoViewModel(
                interactor = get<RentRatingInteractor>(),
                orderLoader = get<OrderLoader>(),
                promotionState = get<PromotionState2>(),
                promotionLoader = get<PromotionLoader>(),
                locationProvider = get<LocationProvider>(),
                argument = argument,
                metrics = get<AppMetricLogger>(),
                subscriptionRepository = get<SubscriptionRepository>(),
                flagrConfigRepository = get<FlagrConfigRepository>(),
                subscriptionState = get<SubscriptionState>(),
                profileRepository = get<ProfileRepository>(),
                cashbackRepository = get<WelviRexRepository>(),
                vehicleFeedbackRepository = get<VehicleFeedbackRepository>()
            )
        }
        // Like the view model above, this factory needs a SurveyCauseModel passed as a parameter
        // when it is requested.
        factory { (model: SurveyCauseModel) ->
            SurveyCauseViewModel(
                surveyCauseModel = model
            )
        }
        // OrderLoader is a factory, so each CyroVoViewModel gets its own loader over the shared
        // OrdersRepository binding.
        factory {
            OrderLoader(
                ordersRepository = get<OrdersRepository>()
            )
        }
        factory {
            RatingMapper()
        }
        // androidApplication() needs Koin to have been started with an Android context, or
        // resolving this interactor fails. Its RatingMapper comes from the factory above, so each
        // interactor gets its own mapper.
        factory {
            RentRatingInteractor(
                orderingRepository = get<OrderingApi>(),
                websocketInteractor = get<WebsocketEvents>(),
                flagrConfigRepository = get<FlagrConfigRepository>(),
                appReviewConfigMapper = get<RatingMapper>(),
                application = androidApplication()
            )
        }
    }
}
