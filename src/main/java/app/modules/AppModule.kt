/*
 * Builds a Koin module that wires the main screen's dependencies. Each binding resolves its inputs
 * with get() and hands them to a private helper or a constructor. MainScreenPresenter is one
 * singleton that is also registered under FeatureScreenView and PayEventListener, so all three
 * lookups share it. MainScreenViewModel needs its result launcher supplied at lookup time. Callers
 * take the finished module from getModule and load it into Koin.
 */
package app.modules

import android.content.Intent
import buildinfo.BuildInfo
import app.fragment.callbacks.FragmentManagerListener
import app.fragment.callbacks.PayEventListener
import androidx.activity.result.ActivityResultLauncher
import app.screen2.ObvoVikInitOptions
import kotlinx.coroutines.Dispatchers
import app.callbacks.MideMexSource
import app.mainscreen.MainScreenViewModel
import app.mapscreen.FeatureScreenView
import app.mapscreen.MainScreenPresenter
import app.mapscreen.PremiumSubscriptionChecker
import app.mapscreen.PushLandingHandler
import ui.navigation.TariffSheetNavigator
import app.payment.callback.PayloadChannel
import org.koin.core.module.Module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import app.data.AppPreferences
import org.koin.dsl.binds
import org.koin.dsl.module
import app.websocket.mapping.WebsocketEvents
import org.koin.android.ext.koin.androidApplication

class AppModule {
    private val module: Module = module {
        // A factory, so each lookup gets a new TariffSheetNavigator, unlike the singletons below.
        factory<FragmentManagerListener> { createTransportRepository(get()) }

        single<PremiumSubscriptionChecker> { createSubscriptionInteractor(get(), get()) }

        single<PushLandingHandler> { createPaymentInteractor(get()) }

        // Resolving FeatureScreenView or PayEventListener returns this same instance cast to that
        // type, so MainScreenPresenter must implement both.
        single<MainScreenPresenter> {
            createFeatureFlagsInteractor(get(), get(), get())
        } binds arrayOf(
            FeatureScreenView::class,
            PayEventListener::class,
        )


        // The launcher comes from lookup parameters, so resolving this without passing one fails;
        // dispatcherIO is fixed to Dispatchers.IO rather than resolved from the container.
        factory<MainScreenViewModel> { (launcher: ActivityResultLauncher<ObvoVikInitOptions>) ->
            MainScreenViewModel(
                application = androidApplication(),
                obvoVikResultLauncher = launcher,
                gpsPermissionInteractor = get(),
                websocketInteractor = get(),
                cardsInteractor = get(),
                dataStoreRepository = get(),
                acquiringManager = get(),
                appMetricLogger = get(),
                obvoVikInteractor = get(),
                gatewayclientRepository = get(),
                notificationsSheetInteractor = get(),
                subscriptionChangeToPremiumInteractor = get(),
                pushInteractor = get(),
                appRepository = get(),
                geolocationManager = get(),
                brabeRoSubscriptionExternalState = get(),
                screenInteractor = get(),
                dispatcherIO = Dispatchers.IO,
                flagrConfigRepository = get(),
                profileRepository = get(),
                dataStoreObservableRepository = get(),
                appDeeplinkHandler = get(),
                refreshTokenHandler = get(),
                placesRepository = get(),
                refreshTokenValidator = get()
            )
        }
    }

    /**
     * Returns the one Module built when this AppModule was created, so repeated calls share it.
     */
    fun getModule(): Module {
        return module
    }

    private fun createTransportRepository(
        buildInfo: BuildInfo
    ): FragmentManagerListener {
        return TariffSheetNavigator(buildInfo)
    }

    /**
     * Each get() in the binding infers its type from the matching parameter here, so reordering
     * parameters changes what is resolved.
     */
    private fun createSubscriptionInteractor(
        subscriptionRepository: SubscriptionRepository,
        preferences: AppPreferences
    ): PremiumSubscriptionChecker {
        // The AppPreferences instance fills the dataStoreRepository slot.
        return PremiumSubscriptionChecker(
            subscriptionRepository = subscriptionRepository,
            dataStoreRepository = preferences
        )
    }

    private fun createPaymentInteractor(
        payloadChannel : PayloadChannel
    ): PushLandingHandler {
        // The PayloadChannel fills the pushManager slot.
        return PushLandingHandler(
            pushManager = payloadChannel
        )
    }

    private fun createFeatureFlagsInteractor(
        eventBus: WebsocketEvents,
        flagsRepository: FlagrConfigRepository,
        mideMexSource: MideMexSource
    ): MainScreenPresenter {
        // The websocket events, flag repository and MideMex source become the presenter's three
        // collaborators.
        return MainScreenPresenter(
            websocketInteractor = eventBus,
            flagrConfigRepository = flagsRepository,
            mideMexInteractor = mideMexSource
        )
    }

}
