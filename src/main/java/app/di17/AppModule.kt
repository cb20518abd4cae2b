/*
 * Builds a Koin module that binds profile, subscription, payment and account-deletion types. Each
 * definition hands off to a private Scope extension, which builds the object from dependencies
 * fetched with get(). A factory builds a new instance on every lookup, while a single is built on
 * first lookup and then shared. So ProfileMapper and PaymentView are shared by every consumer, and
 * SubscriptionsFetcher and PremiumLinkUrlResolver are rebuilt for each consumer. Types used here
 * but not defined here have to come from other modules loaded into the same Koin container.
 */
package app.di17

import android.app.Application
import app.auth2.AuthSession
import app.auth2.TokenStorage
import app.config.UserSessionStorage
import app.contact.EmailEditNavigator
import app.gps.GpsPermissionController
import app.payment.ui3.PaymentView
import app.preferences.AppSettingsStore
import app.preferences.UserProfileStore
import app.profile.api.ProfileRepository2
import app.profile.view.ProfileMapper
import auth.remote.AuthService
import avatar.AvatarEditViewModel
import buildinfo.BuildInfo
import deleteaccount.ui.DeleteAccountViewModel
import net.evsarix.CoordinatesProvider
import metrics.AppMetricLogger
import cyvirio.CyviRioAuthApi
import org.koin.android.ext.koin.androidApplication
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import places.data.PlacesRepository
import mts.link.PremiumLinkUrlResolver
import mts.link.SubscriptionsFetcher
import profile.ProfileNavigator
import profile2.ProfileViewModel
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.GreylogEventSender
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.telvolin.paysdk.PaySdkClient
import kotlinx.coroutines.Dispatchers

class AppModule {
    /**
     * Built once, when AppModule is constructed; the DSL lambda runs defineModule against the new
     * Module.
     */
    val module: Module = module { defineModule() }

    private fun Module.defineModule() {
        // New instance on each lookup, exposed only as ProfileNavigator; the parameters are not
        // used.
        factory<ProfileNavigator> { createApiRepository(it) }

        // Factory, so ProfileViewModel gets its own SubscriptionsFetcher instead of a shared one.
        factory<SubscriptionsFetcher> { createSubscriptionInteractor(it) }

        factory<PremiumLinkUrlResolver> { createConfigInteractor(it) }

        // Created lazily on first lookup and then reused for the life of the container, including
        // its captured Application and AuthSession.
        single<ProfileMapper> { createSessionManager(it) }

        // The pay SDK's client: the start sets it up for the user, sign-out and deletion close it.
        single<PaymentView> { PaySdkClient() }

        // Koin's viewModel definition ties the instance to the requesting ViewModelStoreOwner, so
        // it survives configuration changes of that owner.
        viewModel<ProfileViewModel> { createMainViewModel(it) }

        viewModel<DeleteAccountViewModel> { createProfileViewModel(it) }

        // Callers must pass the hasPhoto Boolean as the first parameter, for example
        // parametersOf(true); otherwise createSplashViewModel fails when it reads element 0.
        viewModel<AvatarEditViewModel> { createSplashViewModel(it) }
    }

    private fun Scope.createApiRepository(parameters: ParametersHolder): ProfileNavigator {
        return EmailEditNavigator(
            configurationRepository = this.get<BuildInfo>()
        )
    }

    private fun Scope.createSubscriptionInteractor(parameters: ParametersHolder): SubscriptionsFetcher {
        return SubscriptionsFetcher(
            subscriptionRepository = this.get<SubscriptionRepository>(),
        )
    }

    private fun Scope.createConfigInteractor(parameters: ParametersHolder): PremiumLinkUrlResolver {
        // The AuthService binding is handed over under the melsaLioRepository name.
        return PremiumLinkUrlResolver(
            melsaLioRepository = get<AuthService>(),
            flagrConfigRepository = get<FlagrConfigRepository>()
        )
    }

    /**
     * androidApplication() only works when Koin was started with an Android context.
     */
    private fun Scope.createSessionManager(parameters: ParametersHolder): ProfileMapper {
        return ProfileMapper(
            androidApplication(),
            get<AuthSession>()
        )
    }

    /**
     * Of the 17 dependencies, four come from this module: PaymentView and ProfileMapper are shared
     * singles, while SubscriptionsFetcher and PremiumLinkUrlResolver are fresh factory instances.
     * The rest come from other modules.
     */
    private fun Scope.createMainViewModel(parameters: ParametersHolder): ProfileViewModel {
        return ProfileViewModel(
            profileRepository = get<ProfileRepository2>(),
            subscriptionsFetcher = get<SubscriptionsFetcher>(),
            sessionManager = get<ProfileMapper>(),
            context = androidApplication(),
            flagrConfigRepository = get<FlagrConfigRepository>(),
            eventSender = get<GreylogEventSender>(),
            metricLogger = get<AppMetricLogger>(),
            placesRepository = get<PlacesRepository>(),
            userProfileStore = get<UserProfileStore>(),
            appSettingsStore = get<AppSettingsStore>(),
            premiumLinkUrlResolver = get<PremiumLinkUrlResolver>(),
            gpsPermissionController = get<GpsPermissionController>(),
            paymentView = get<PaymentView>(),
            tokenStorage = get<TokenStorage>(),
            authService = get<AuthService>(),
            cyviRioAuthApi = get<CyviRioAuthApi>(),
            mapProvider = get<CoordinatesProvider>()
        )
    }

    /**
     * Receives the same PaymentView single as ProfileViewModel, here under the appRepository name;
     * UserSessionStorage fills encryptedSettingsRepository.
     */
    private fun Scope.createProfileViewModel(parameters: ParametersHolder): DeleteAccountViewModel {
        return DeleteAccountViewModel(
            application = androidApplication(),
            profileInteractor = get<ProfileRepository2>(),
            encryptedSettingsRepository = get<UserSessionStorage>(),
            greylogEventSender = get<GreylogEventSender>(),
            appRepository = get<PaymentView>(),
        )
    }

    /**
     * Dispatchers.IO is passed in directly rather than resolved from the graph, so swapping the
     * dispatcher means editing this call.
     */
    private fun Scope.createSplashViewModel(parameters: ParametersHolder): AvatarEditViewModel {
        return AvatarEditViewModel(
            hasPhoto = parameters.elementAt(0, Boolean::class),
            profileInteractor = get<ProfileRepository2>(),
            application = get<Application>(),
            dispatcherIO = Dispatchers.IO
        )
    }

}
