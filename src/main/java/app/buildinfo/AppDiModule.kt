/*
 * Registers the Koin definitions behind the sign-in screens: the phone-entry, code-confirmation,
 * SMS-code, MelsaLio and CyviRio view models, plus the interactors, loggers and utilities they
 * depend on. Each screen view model is a factory. It takes its screen argument as a Koin parameter
 * and resolves everything else from the scope by type. Most shared collaborators below them are
 * singles, so every screen that resolves one gets the same instance. Private Scope extension
 * helpers do the construction, mostly mapping named parameters onto positional constructor
 * arguments in a different order.
 */
package app.buildinfo

import auth5.AuthNavigator
import auth.navigation.AnalyticsGatewayImpl
import app.amplitude.logging.AmplitudeLogger
import app.auth.mts.MelsaLioPresenter
import app.auth.phone.EnterPhoneViewModel
import app.auth.verification.VerificationInfoViewModel
import app.auth2.AuthState
import app.auth2.TokenStorage
import app.auth3.VerificationCodeGateway
import app.cashback.data.WelviRexRepository
import app.config.UserSessionStorage
import app.data.AppPreferences
import app.geo2.LocationProvider
import app.cyvirio.CyviRioAuthViewModel
import app.preferences.PushTokenStore
import app.preferences.UserProfileStore
import app.profile.api.ProfileRepository2
import app.velvitix.VelviTixViewModel
import app.sms.SmsConsentReceiver
import app.transport.TransportRepository
import app.util3.PhoneNumberHelper
import auth.AuthEventLogger
import auth.LibverifyAuthLogger
import auth.LoginInteractor
import auth.CyviRioAuthLinkBuilder
import auth.MelsaLioInteractor
import auth.OtpRequestViewModel
import auth.PhoneNumberService
import auth.SmsAuthInteractor
import auth.sms.SmsCodeViewModel
import auth2.PhoneVerificationViewModel
import auth3.AuthVerifier
import auth4.SmsAuthApi
import valterex.CyviRioVerificationViewModel
import buildinfo.BuildInfo
import com.google.i18n.phonenumbers.PhoneNumberUtil
import countdown.CountdownApi
import countdown.CountdownTimer
import featuretoggle.FeatureToggler
import metrics.AppMetricLogger
import cyvirio.CyviRioAuthApi
import auth.remote.AuthService
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import payment.options.MelbeVelMethodUseCase
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_sms_auth.impl.SmsAuthRepositoryImpl
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ru.altavan.feature_auth.api.MelsaLioArgument
import ru.altavan.feature_auth.api.SmsCodeArgument

/**
 * This class builds the Koin module for the authentication screens. The BuildConfig passed in is
 * captured into the SMS interactor, the MTS interactor and the login interactor, so one
 * AppDiModule instance fixes the flow for all of them.
 */
class AppDiModule(
    private val config: BuildConfig,
) {

    /**
     * Built once per AppDiModule instance. Koin runs the definition lambdas only when a type is
     * requested, so each single is created on its first lookup and each factory runs on every
     * lookup.
     */
    val module: Module = module {
        // Screen arguments are passed in as Koin parameters, everything else is resolved from the scope.
        factory { (authArgument: EnterPhoneArgument) ->
            createEnterPhoneViewModel(
                numberHelper = get(),
                phoneNumberService = get(),
                otpRequestViewModel = get(),
                loginInteractor = get(),
                authArgument = authArgument,
                authEventLogger = get(),
                pushTokenStore = get(),
                flagsRepository = get(),
                featureToggler = get(),
            )
        }

        // This is the only definition whose parameter is a bare String. Callers request
        // PhoneVerificationViewModel with parametersOf(smsAuthArgument), and it receives the
        // shared LibverifyAuthLogger single.
        factory { (smsAuthArgument: String) ->
            createConfirmCodeViewModel(
                smsAuthArgument = smsAuthArgument,
                phoneNumberService = get(),
                verificationAuthLogger = get(),
                loginInteractor = get(),
                paymentUseCase = get(),
                metricLogger = get(),
                logger = get(),
                flagRepository = get(),
                profileRepository = get(),
            )
        }

        // Each request yields a new SmsCodeViewModel. Because CountdownApi is also a factory, it
        // gets its own CountdownTimer, while SmsAuthInteractor, LoginInteractor and
        // OtpRequestViewModel are shared singles.
        factory { (smsAuthArgument: SmsCodeArgument) ->
            createSmsCodeViewModel(
                smsAuthArgument = smsAuthArgument,
                phoneNumberService = get(),
                smsAuthInteractor = get(),
                loginInteractor = get(),
                countdownTimer = get(),
                paymentUseCase = get(),
                metricLogger = get(),
                logger = get(),
                otpRequestViewModel = get(),
                flagsRepository = get(),
                featureToggler = get(),
                profileRepository = get(),
            )
        }

        // mtsRouter resolves to the MelsaLioInteractor single, which carries this module's config.
        factory { (melsaLioArgument: MelsaLioArgument) ->
            createMelsaLioViewModel(
                melsaLioArgument = melsaLioArgument,
                loginInteractor = get(),
                mtsRouter = get(),
                flagsRepository = get(),
                featureToggler = get(),
                paymentUseCase = get(),
                metricLogger = get(),
                logger = get(),
                otpRequestViewModel = get(),
                profileRepository = get(),
            )
        }

        // Koin destructures parameters by position, so callers must supply the stage argument
        // first and the Boolean second. Passing them in the other order fails when the definition
        // is resolved.
        factory { (cyviRioStageArgument: CyviRioVerificationStageArgument, isFromLogout: Boolean) ->
            createCyviRioStageViewModel(
                cyviRioStageArgument = cyviRioStageArgument,
                isFromLogout = isFromLogout,
                flagsRepository = get(),
                metricLogger = get(),
                logger = get(),
                cyviRioAuthApi2 = get(),
                profileRepository = get(),
                cyviRioAuthLinkBuilder = get(),
            )
        }

        // Takes three positional parameters: stage argument, nullable error text, then the logout
        // flag. When there is no error, callers pass null explicitly so the Boolean stays in third
        // place.
        factory { (stageArgument: CyviRioVerificationStageArgument, errorInfo: String?, isFromLogout: Boolean) ->
            createVerificationResultViewModel(
                stageArgument = stageArgument,
                errorInfo = errorInfo,
                isFromLogout = isFromLogout,
                flagsRepository = get(),
                cyviRioAuthLinkBuilder = get(),
                cyviRioAuthApi2 = get(),
                profileRepository = get(),
                userProfileStore = get(),
            )
        }

        // Shares the single-Boolean parameter shape with the next definition. They do not collide
        // because Koin keys definitions by the returned type, VerificationInfoViewModel here and
        // VelviTixViewModel below.
        factory { (isFromLogout: Boolean) ->
            createSettingsViewModel(
                isFromLogout = isFromLogout,
                flagsRepository = get(),
                profileRepository = get(),
            )
        }

        // userProfileStore is resolved as AppPreferences, not UserProfileStore, because
        // createFlagViewModel declares it with that type.
        factory { (isFromLogout: Boolean) ->
            createFlagViewModel(
                isFromLogout = isFromLogout,
                flagsRepository = get(),
                metricLogger = get(),
                profileRepository = get(),
                userProfileStore = get(),
            )
        }

        factory {
            // Yields a new CyviRioAuthLinkBuilder per lookup, wrapping the FlagrConfigRepository
            // from the scope. Both CyviRio view model factories above resolve it.
            provideFlagrGateway(get())
        }

        factory {
            // The first get resolves AppMetricLogger and the second Logger, matched by
            // provideUserNotifier's parameter types.
            provideUserNotifier(get(), get())
        }

        // The explicit AuthNavigator return type binds the definition to the interface rather
        // than to AnalyticsGatewayImpl. Dropping the annotation would break lookups by the
        // interface type.
        factory {
            provideAnalyticsGateway(get())
        }

        factory {
            // Named arguments keep this call independent of the helper's parameter order.
            // PhoneNumberUtil comes from the single created by provideLocalStorage.
            provideAuthInteractor(
                phoneNumberUtil = get(),
                appPreferences = get(),
                flagrConfigRepository = get(),
                userSessionStorage = get(),
            )
        }

        factory {
            // A factory, so each SmsCodeViewModel lookup receives a separate timer instance.
            provideAnalyticsTracker()
        }

        single {
            // The LibverifyAuthLogger single is consumed by PhoneVerificationViewModel and by
            // OtpRequestViewModel.
            provideAuthApiClient(get(), get(), get())
        }

        // SmsAuthInteractor and MelsaLioInteractor both receive the same TokenStorage and
        // VerificationCodeGateway definitions, together with this class's config.
        single {
            // SmsAuthApi here is the SmsAuthRepositoryImpl single at the end of the module, so
            // this interactor works through the NotAuthorized HTTP client.
            provideSessionManager(get(), get(), get(), get(), get())
        }

        single {
            // OtpRequestViewModel is registered as a single despite its name. The phone-entry,
            // SMS-code and MelsaLio screens therefore all receive the same instance, and any state
            // it holds outlives each individual screen.
            provideAuthRepository(get(), get(), get(), get(), get(), get())
        }

        single {
            // The eleven gets resolve by the types of provideOrderManager's parameters. The
            // resulting LoginInteractor also captures config and the Application.
            provideOrderManager(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
        }

        single {
            // PhoneNumberUtil.getInstance() returns libphonenumber's process-wide instance.
            // Registering it lets PhoneNumberService receive it by type.
            provideLocalStorage()
        }

        // config comes from the constructor, not from the scope, because BuildConfig has no
        // definition in this module. The remaining four arguments map to AuthService, TokenStorage,
        // VerificationCodeGateway and Logger by type.
        single {
            provideAuthRouter(config, get(), get(), get(), get())
        }

        single {
            // Built with no dependencies, so every component resolving SmsConsentReceiver shares
            // one instance.
            provideRouter()
        }

        // Sign-in runs before any token exists, so the repository uses the NotAuthorized client.
        single<SmsAuthApi> {
            // get<AuthState.NotAuthorized>() requires a definition of that exact subtype in the
            // container. The other two gets resolve by the constructor's parameter types, and
            // androidApplication() throws if Koin was started without an Android context.
            SmsAuthRepositoryImpl(get<AuthState.NotAuthorized>().httpClient, get(), get(), androidApplication())
        }
    }

    /**
     * The helpers are Scope extensions so they can be called inside definition lambdas. This one
     * passes userSessionStorage before flagrConfigRepository, the reverse of its own parameter
     * order.
     */
    private fun Scope.provideAuthInteractor(
        phoneNumberUtil: PhoneNumberUtil,
        appPreferences: AppPreferences,
        flagrConfigRepository: FlagrConfigRepository,
        userSessionStorage: UserSessionStorage,
    ) = PhoneNumberService(phoneNumberUtil, appPreferences, userSessionStorage, flagrConfigRepository)

    /**
     * The declared CountdownApi return type makes Koin register the definition under the
     * interface. With an inferred type, it would be keyed as CountdownTimer and
     * createSmsCodeViewModel's lookup would fail.
     */
    private fun Scope.provideAnalyticsTracker(): CountdownApi = CountdownTimer()

    /**
     * The inferred return type LibverifyAuthLogger is the type that provideAuthRepository and
     * createConfirmCodeViewModel resolve.
     */
    private fun Scope.provideAuthApiClient(
        authVerifier: AuthVerifier,
        amplitudeLogger: AmplitudeLogger,
        logger: Logger,
    ) = LibverifyAuthLogger(authVerifier, amplitudeLogger, logger)

    /**
     * config comes from the enclosing AppDiModule rather than a parameter and is passed first,
     * ahead of the five resolved dependencies.
     */
    private fun Scope.provideSessionManager(
        smsAuthApi: SmsAuthApi,
        amplitudeLogger: AmplitudeLogger,
        logger: Logger,
        tokenStorage: TokenStorage,
        verificationCodeGateway: VerificationCodeGateway,
    ) = SmsAuthInteractor(
        config, smsAuthApi, amplitudeLogger, logger, tokenStorage, verificationCodeGateway,
    )

    /**
     * configs holds the LibverifyAuthLogger and sessionStorage holds the SmsAuthInteractor. The
     * constructor call places userSessionStorage before sessionStorage, so keep that order when
     * editing.
     */
    private fun Scope.provideAuthRepository(
        flagsRepository: FlagrConfigRepository,
        configs: LibverifyAuthLogger,
        sessionStorage: SmsAuthInteractor,
        userSessionStorage: UserSessionStorage,
        metricLogger: AppMetricLogger,
        logger: Logger,
    ) = OtpRequestViewModel(
        flagsRepository, configs, userSessionStorage, sessionStorage, metricLogger, logger,
    )

    /**
     * The only helper that uses its Scope receiver, through this.androidApplication(). The
     * Application is passed second to last, just before logger, and config comes first.
     */
    private fun Scope.provideOrderManager(
        appPreferences: AppPreferences,
        amplitudeLogger: AmplitudeLogger,
        transportRepository: TransportRepository,
        flagsRepository: FlagrConfigRepository,
        featureToggler: FeatureToggler,
        subscriptionRepository: SubscriptionRepository,
        userProfileStore: UserProfileStore,
        cashbackRepository: WelviRexRepository,
        locationProvider: LocationProvider,
        profileRepository: ProfileRepository2,
        logger: Logger,
    ) = LoginInteractor(
        config, appPreferences, amplitudeLogger, transportRepository, flagsRepository, featureToggler,
        subscriptionRepository, userProfileStore, cashbackRepository, locationProvider, profileRepository,
        this.androidApplication(), logger,
    )

    /**
     * Registered as a single, so every PhoneNumberService built by the factory above shares this
     * instance.
     */
    private fun Scope.provideLocalStorage() = PhoneNumberUtil.getInstance()

    /**
     * The config parameter shadows the class property, and the call site passes that same property
     * in. The constructor receives it third, after the API and the logger.
     */
    private fun Scope.provideAuthRouter(
        config: BuildConfig,
        melsaLioApi: AuthService,
        tokenStorage: TokenStorage,
        verificationCodeGateway: VerificationCodeGateway,
        logger: Logger,
    ) = MelsaLioInteractor(melsaLioApi, logger, config, tokenStorage, verificationCodeGateway)

    /**
     * Inferred return type SmsConsentReceiver is the key other components resolve it by.
     */
    private fun Scope.provideRouter() = SmsConsentReceiver()

    /**
     * smsAuthInteractor goes before phoneNumberService in the constructor, the reverse of this
     * helper's parameter order.
     */
    private fun Scope.createSmsCodeViewModel(
        smsAuthArgument: SmsCodeArgument,
        phoneNumberService: PhoneNumberService,
        smsAuthInteractor: SmsAuthInteractor,
        loginInteractor: LoginInteractor,
        countdownTimer: CountdownApi,
        paymentUseCase: MelbeVelMethodUseCase,
        metricLogger: AppMetricLogger,
        logger: Logger,
        otpRequestViewModel: OtpRequestViewModel,
        flagsRepository: FlagrConfigRepository,
        featureToggler: FeatureToggler,
        profileRepository: ProfileRepository2,
    ) = SmsCodeViewModel(
        smsAuthArgument, smsAuthInteractor, phoneNumberService, loginInteractor, countdownTimer,
        paymentUseCase, metricLogger, logger, otpRequestViewModel, flagsRepository, featureToggler,
        profileRepository,
    )

    /**
     * Returns a MelsaLioPresenter, so the factory is keyed by MelsaLioPresenter, and lookups for
     * it must pass a MelsaLioArgument.
     */
    private fun Scope.createMelsaLioViewModel(
        melsaLioArgument: MelsaLioArgument,
        loginInteractor: LoginInteractor,
        mtsRouter: MelsaLioInteractor,
        flagsRepository: FlagrConfigRepository,
        featureToggler: FeatureToggler,
        paymentUseCase: MelbeVelMethodUseCase,
        metricLogger: AppMetricLogger,
        logger: Logger,
        otpRequestViewModel: OtpRequestViewModel,
        profileRepository: ProfileRepository2,
    ) = MelsaLioPresenter(
        melsaLioArgument, loginInteractor, mtsRouter, flagsRepository, featureToggler,
        paymentUseCase, metricLogger, logger, otpRequestViewModel, profileRepository,
    )

    /**
     * Arguments pass through in the same order as the parameters, with the screen argument fifth.
     */
    private fun Scope.createEnterPhoneViewModel(
        numberHelper: PhoneNumberHelper,
        phoneNumberService: PhoneNumberService,
        otpRequestViewModel: OtpRequestViewModel,
        loginInteractor: LoginInteractor,
        authArgument: EnterPhoneArgument,
        authEventLogger: AuthEventLogger,
        pushTokenStore: PushTokenStore,
        flagsRepository: FlagrConfigRepository,
        featureToggler: FeatureToggler,
    ) = EnterPhoneViewModel(
        numberHelper, phoneNumberService, otpRequestViewModel, loginInteractor, authArgument,
        authEventLogger, pushTokenStore, flagsRepository, featureToggler,
    )

    /**
     * Builds PhoneVerificationViewModel, so that is the type the String-parameter factory is
     * registered under.
     */
    private fun Scope.createConfirmCodeViewModel(
        smsAuthArgument: String,
        phoneNumberService: PhoneNumberService,
        verificationAuthLogger: LibverifyAuthLogger,
        loginInteractor: LoginInteractor,
        paymentUseCase: MelbeVelMethodUseCase,
        metricLogger: AppMetricLogger,
        logger: Logger,
        flagRepository: FlagrConfigRepository,
        profileRepository: ProfileRepository2,
    ) = PhoneVerificationViewModel(
        smsAuthArgument, phoneNumberService, verificationAuthLogger, loginInteractor,
        paymentUseCase, metricLogger, logger, flagRepository, profileRepository,
    )

    /**
     * Returns CyviRioAuthViewModel. isFromLogout is forwarded second, right after the stage
     * argument.
     */
    private fun Scope.createCyviRioStageViewModel(
        cyviRioStageArgument: CyviRioVerificationStageArgument,
        isFromLogout: Boolean,
        flagsRepository: FlagrConfigRepository,
        metricLogger: AppMetricLogger,
        logger: Logger,
        cyviRioAuthApi2: CyviRioAuthApi,
        profileRepository: ProfileRepository2,
        cyviRioAuthLinkBuilder: CyviRioAuthLinkBuilder,
    ) = CyviRioAuthViewModel(
        cyviRioStageArgument, isFromLogout, flagsRepository, metricLogger, logger, cyviRioAuthApi2,
        profileRepository, cyviRioAuthLinkBuilder,
    )

    /**
     * userProfileStore is typed AppPreferences, so the factory resolves the AppPreferences
     * definition for it. The view model produced is CyviRioVerificationViewModel.
     */
    private fun Scope.createVerificationResultViewModel(
        stageArgument: CyviRioVerificationStageArgument,
        errorInfo: String?,
        isFromLogout: Boolean,
        flagsRepository: FlagrConfigRepository,
        cyviRioAuthLinkBuilder: CyviRioAuthLinkBuilder,
        cyviRioAuthApi2: CyviRioAuthApi,
        profileRepository: ProfileRepository2,
        userProfileStore: AppPreferences,
    ) = CyviRioVerificationViewModel(
        stageArgument, errorInfo, isFromLogout, flagsRepository, cyviRioAuthLinkBuilder, cyviRioAuthApi2,
        profileRepository, userProfileStore,
    )

    /**
     * Only the logout flag comes from the caller; both repositories are resolved from the scope.
     */
    private fun Scope.createSettingsViewModel(
        isFromLogout: Boolean,
        flagsRepository: FlagrConfigRepository,
        profileRepository: ProfileRepository2,
    ) = VerificationInfoViewModel(isFromLogout, flagsRepository, profileRepository)

    /**
     * Arguments are forwarded in parameter order, with userProfileStore again resolved as
     * AppPreferences.
     */
    private fun Scope.createFlagViewModel(
        isFromLogout: Boolean,
        flagsRepository: FlagrConfigRepository,
        metricLogger: AppMetricLogger,
        profileRepository: ProfileRepository2,
        userProfileStore: AppPreferences,
    ) = VelviTixViewModel(
        isFromLogout, flagsRepository, metricLogger, profileRepository, userProfileStore,
    )

    /**
     * The inferred return type CyviRioAuthLinkBuilder is the key both CyviRio factories resolve.
     */
    private fun Scope.provideFlagrGateway(flagrConfigRepository: FlagrConfigRepository) =
        CyviRioAuthLinkBuilder(flagrConfigRepository)

    /**
     * The parameter order matches the AuthEventLogger constructor, metric logger first.
     */
    private fun Scope.provideUserNotifier(metricLogger: AppMetricLogger, logger: Logger) =
        AuthEventLogger(metricLogger, logger)

    private fun Scope.provideAnalyticsGateway(buildInfo: BuildInfo): AuthNavigator =
        AnalyticsGatewayImpl(buildInfo)
}
