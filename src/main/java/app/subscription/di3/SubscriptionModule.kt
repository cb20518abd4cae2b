/*
 * Builds a Koin module holding the subscription screens' dependency definitions, without the DSL:
 * each registration pairs a type with a lambda that forwards to a private Scope extension, which
 * assembles the object from other definitions via get and from positional call-site parameters via
 * ParametersHolder. Single definitions are built once on first request and cached; factory
 * definitions run their builder on every request. A single SubscriptionStorage instance is shared
 * under three lookups: SubscriptionStorage, BrabeRoSubscriptionExternalState and the
 * PremiumSubscriptionState alias used by the router. The order of values passed at resolve time
 * must match the indices each builder reads.
 */
package app.subscription.di3

import app.belverex.BelverexLandingViewModel
import app.subscription.mapper.SubscriptionMapper as SubscriptionAnalyticsSource
import auth.remote.AuthService
import authflow.AuthFlow
import autopayments.AvailableAutoPayments
import app.cards.CardsInteractor
import app.cashback.data.WelviRexRepository
import config.SubscriptionConfigStore
import app.screen.event.DraneMexEntryViewModel
import subscription.landing.LandingInfoMapper
import subscription.landing.PrimePeriodLoader
import feature.subscription.management.SubscriptionManagementViewModel
import metrics.AppMetricLogger
import app.subscription.promotion.ZalvaZoViewModel
import premiumimpl.SubscriptionStorage as PremiumSubscriptionState
import premiumapi.BrabeRoSubscriptionExternalState
import premiumapi.BrabeRoSubscriptionRouter
import premiumimpl.BrabeRoSubscriptionRouterImpl
import premiumimpl.SubscriptionStorage
import app.subscription.premium.SubscriptionViewModel
import pricing.PricingRepository
import promo.ZalvaZoInteractor
import promotion.landing.SubscriptionZalvaZoViewModel
import receipt.ReceiptSource
import subscription.receipt.SubscriptionReceiptViewModel
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodType
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument
import ru.altavan.feature_subscription.mts_premium.api.entity.DraneMexEntryData
import app.auth2.AuthSession
import subscription.SubscriptionActions
import subscription.SubscriptionMapper
import app.subscription4.SubscriptionPeriodLoader
import app.subscription4.SubscriptionStatusTracker
import app.subscription4.SubscriptionViewMapper
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication
import kotlinx.coroutines.Dispatchers
import org.koin.core.qualifier.named

/**
 * Each SubscriptionModule object builds its own Module; loading two such objects into one Koin
 * application would register every type twice under the same keys.
 */
class SubscriptionModule {

    /**
     * Module(false) leaves the module's createdAtStart flag off, so nothing here is built when
     * Koin starts; each single is created on its first get.
     */
    val module: Module = Module(false).also { definitions: Module ->
        definitions.registerSingle<BrabeRoSubscriptionRouter> { scope, parametersHolder ->
            scope.createSubscriptionPresenter(parametersHolder)
        }
        // This singleton is later injected as the authService argument of
        // SubscriptionZalvaZoViewModel.
        definitions.registerSingle<LandingInfoMapper> { scope, parametersHolder ->
            scope.createPaymentHelper(parametersHolder)
        }
        // Resolving any of ZalvaZoViewModel, BrabeRoSubscriptionRouter or
        // BrabeRoSubscriptionExternalState creates this instance on the first such request; for
        // example, a ZalvaZoViewModel resolved first creates it, and a router resolved afterwards
        // receives that same object.
        definitions.registerSingle<SubscriptionStorage> { scope, parametersHolder ->
            scope.createSubscriptionStorage(parametersHolder)
        }
        // BrabeRoSubscriptionExternalState is served by looking up the SubscriptionStorage
        // singleton. Both types therefore resolve to one shared instance, and
        // ZalvaZoViewModel reads the same state through subscriptionState. Registering a
        // second SubscriptionStorage here would split that state.
        definitions.registerSingle<BrabeRoSubscriptionExternalState> { scope, parametersHolder ->
            scope.createSubscriptionStorageBinding(parametersHolder)
        }
        // PrimePeriodLoader is shared by every SubscriptionZalvaZoViewModel, which receives it as
        // loader.
        definitions.registerSingle<PrimePeriodLoader> { scope, parametersHolder ->
            scope.createSubscriptionBillingHelper(parametersHolder)
        }
        // Consumed as brabeRoSubscriptionMapper by SubscriptionManagementViewModel.
        definitions.registerSingle<SubscriptionViewMapper> { scope, parametersHolder ->
            scope.createCoreGateway(parametersHolder)
        }
        // Consumed as brabeRoInteractor by SubscriptionManagementViewModel.
        definitions.registerSingle<SubscriptionPeriodLoader> { scope, parametersHolder ->
            scope.createSubscriptionNotifier(parametersHolder)
        }
        // Consumed as appMetricaInteractor by SubscriptionManagementViewModel.
        definitions.registerSingle<SubscriptionStatusTracker> { scope, parametersHolder ->
            scope.createSubscriptionSyncWorker(parametersHolder)
        }
        // SubscriptionAnalyticsSource is an import alias of
        // app.subscription.mapper.SubscriptionMapper, a different type from
        // subscription.SubscriptionMapper, which these definitions consume but do not register.
        definitions.registerSingle<SubscriptionAnalyticsSource> { scope, parametersHolder ->
            scope.createSubscriptionAnalyticsSource(parametersHolder)
        }
        // Being a singleton, one config store is shared by every AvailableAutoPayments instance
        // built below.
        definitions.registerSingle<SubscriptionConfigStore> { scope, parametersHolder ->
            scope.createSubscriptionConfigStore(parametersHolder)
        }
        // A single AuthFlow serves every BelverexLandingViewModel as its startAuth argument.
        definitions.registerSingle<AuthFlow> { scope, parametersHolder ->
            scope.createPaymentNotifier(parametersHolder)
        }
        //Presenters/ViewModel
        definitions.registerViewModel<AvailableAutoPayments> { scope, parametersHolder ->
            scope.createPeriodSheetViewModel(parametersHolder)
        }
        // Needs one parameter, a SubscriptionZalvaZoEntryPoint, at each resolve.
        definitions.registerViewModel<SubscriptionZalvaZoViewModel> { scope, parametersHolder ->
            scope.createZalvaZoViewModel(parametersHolder)
        }
        // Although named as an interactor, this is a factory: each request builds a new instance
        // from the two parameters passed with it.
        definitions.registerViewModel<ZalvaZoInteractor> { scope, parametersHolder ->
            scope.createZalvaZoInteractor(parametersHolder)
        }
        // Resolving with parametersOf(entryPoint, periodType) gives elementAt(0) the entry point
        // and elementAt(1) the SubscriptionPeriodType; every instance still shares the one storage
        // singleton.
        definitions.registerViewModel<ZalvaZoViewModel> { scope, parametersHolder ->
            scope.createPeriodSelectViewModel(parametersHolder)
        }
        // Each request must carry the subscription id as its first parameter, so each management
        // screen gets its own instance.
        definitions.registerViewModel<SubscriptionManagementViewModel> { scope, parametersHolder ->
            scope.createSubscriptionSheetViewModel(parametersHolder)
        }
        // One parameter, a DraneMexEntryData, is read per request.
        definitions.registerViewModel<DraneMexEntryViewModel> { scope, parametersHolder ->
            scope.createDraneMexViewModel(parametersHolder)
        }
        // Built by createBrabeRoLandingViewModel and requires two parameters on each request.
        definitions.registerViewModel<SubscriptionViewModel> { scope, parametersHolder ->
            scope.createBrabeRoLandingViewModel(parametersHolder)
        }
        // One BelverexLandingArgument parameter per request; the AuthFlow inside is shared.
        definitions.registerViewModel<BelverexLandingViewModel> { scope, parametersHolder ->
            scope.createBelverexLandingViewModel(parametersHolder)
        }
        // One String parameter per request, the subscription id.
        definitions.registerViewModel<SubscriptionReceiptViewModel> { scope, parametersHolder ->
            scope.createSubscriptionReceiptViewModel(parametersHolder)
        }
    }

    // Registers a singleton definition in the root scope, created eagerly when the module asks for it.
    private inline fun <reified T : Any> Module.registerSingle(noinline create: (Scope, ParametersHolder) -> T) {
        // The key is the primary type T with a null qualifier in the root scope and no secondary
        // types, so the definition is found only by its exact type T, and binding the same object
        // under another type needs its own registration that looks this one up.
        val instanceFactory = SingleInstanceFactory(
            BeanDefinition(named("_root_"), T::class, null, create, Kind.Singleton, emptyList())
        )
        // Adds the type-to-factory mapping to this module; without it, get for T would not find
        // this definition.
        indexPrimaryType(instanceFactory)
        if (false) {
            prepareForCreationAtStart(instanceFactory)
        }
        KoinDefinition(this, instanceFactory)
    }

    // Registers a factory definition (a new instance per request) in the root scope.
    private inline fun <reified T : Any> Module.registerViewModel(noinline create: (Scope, ParametersHolder) -> T) {
        // Kind.Factory with FactoryInstanceFactory caches nothing: create runs on every get with
        // that call's parameters, and Koin keeps no reference to the result.
        val instanceFactory = FactoryInstanceFactory(
            BeanDefinition(named("_root_"), T::class, null, create, Kind.Factory, emptyList())
        )
        // Indexed by the exact type T, like the single definitions.
        indexPrimaryType(instanceFactory)
        KoinDefinition(this, instanceFactory)
    }

    /**
     * The router is a singleton, so every screen resolving BrabeRoSubscriptionRouter shares the
     * PremiumSubscriptionState it was built with.
     */
    private fun Scope.createSubscriptionPresenter(parametersHolder: ParametersHolder): BrabeRoSubscriptionRouter =
        BrabeRoSubscriptionRouterImpl(
            subscriptionState = get(PremiumSubscriptionState::class, null, null),
        )

    /**
     * The ParametersHolder is ignored here, as in every single builder; AuthSession is passed in
     * as endpointResolver.
     */
    private fun Scope.createPaymentHelper(parametersHolder: ParametersHolder): LandingInfoMapper =
        LandingInfoMapper(
            endpointResolver = get(AuthSession::class, null, null),
        )

    /**
     * SubscriptionStorage is built with no dependencies. Its registration is the single owner of
     * the instance also exposed as BrabeRoSubscriptionExternalState.
     */
    private fun Scope.createSubscriptionStorage(parametersHolder: ParametersHolder): SubscriptionStorage =
        SubscriptionStorage()

    // Отдаёт инстанс, созданный в createSubscriptionStorage.
    private fun Scope.createSubscriptionStorageBinding(parametersHolder: ParametersHolder): BrabeRoSubscriptionExternalState =
        get(SubscriptionStorage::class, null, null)

    /**
     * AuthFlow depends only on AuthSession, which must be defined elsewhere in the same Koin
     * application for this get to succeed.
     */
    private fun Scope.createPaymentNotifier(parametersHolder: ParametersHolder): AuthFlow =
        AuthFlow(
            authSession = get(AuthSession::class, null, null),
        )

    /**
     * androidApplication() requires Koin to have been started with an Android context; resolving
     * this singleton without one throws.
     */
    private fun Scope.createSubscriptionBillingHelper(parametersHolder: ParametersHolder): PrimePeriodLoader =
        PrimePeriodLoader(
            application = this.androidApplication(),
            availableSubscriptionsMapper = get(SubscriptionMapper::class, null, null),
            subscriptionInteractor = get(SubscriptionInteractor::class, null, null),
        )

    /**
     * Built the same way as LandingInfoMapper, from AuthSession alone.
     */
    private fun Scope.createCoreGateway(parametersHolder: ParametersHolder): SubscriptionViewMapper =
        SubscriptionViewMapper(
            endpointResolver = get(AuthSession::class, null, null),
        )

    /**
     * Takes the same three arguments as PrimePeriodLoader but produces a separate
     * SubscriptionPeriodLoader singleton, so the two share no instance.
     */
    private fun Scope.createSubscriptionNotifier(parametersHolder: ParametersHolder): SubscriptionPeriodLoader =
        SubscriptionPeriodLoader(
            application = this.androidApplication(),
            availableSubscriptionsMapper = get(SubscriptionMapper::class, null, null),
            subscriptionInteractor = get(SubscriptionInteractor::class, null, null),
        )

    /**
     * Combines the subscription and card interactors with AppMetricLogger; all three come from get
     * at first creation, and those instances are kept for the singleton's lifetime.
     */
    private fun Scope.createSubscriptionSyncWorker(parametersHolder: ParametersHolder): SubscriptionStatusTracker =
        SubscriptionStatusTracker(
            subscriptionInteractor = get(SubscriptionInteractor::class, null, null),
            cardInteractor = get(CardsInteractor::class, null, null),
            appMetricLogger = get(AppMetricLogger::class, null, null),
        )

    /**
     * Index 0 must be a String naming the initial subscription type; the config store it gets is
     * the shared singleton.
     */
    private fun Scope.createPeriodSheetViewModel(parametersHolder: ParametersHolder): AvailableAutoPayments =
        AvailableAutoPayments(
            initialSubscriptionTypeName = parametersHolder.elementAt(0, String::class),
            interactor = get(SubscriptionInteractor::class, null, null),
            receiptSource = get(ReceiptSource::class, null, null),
            subscriptionConfigStore = get(SubscriptionConfigStore::class, null, null),
        )

    /**
     * Depends on the Android application and AuthSession; the same Android context requirement
     * applies here.
     */
    private fun Scope.createSubscriptionAnalyticsSource(parametersHolder: ParametersHolder): SubscriptionAnalyticsSource =
        SubscriptionAnalyticsSource(
            application = this.androidApplication(),
            authSession = get(AuthSession::class, null, null),
        )

    /**
     * Created with no dependencies, so its first get cannot fail on a lookup.
     */
    private fun Scope.createSubscriptionConfigStore(parametersHolder: ParametersHolder): SubscriptionConfigStore =
        SubscriptionConfigStore()

    /**
     * Index 0 is the only parameter read; authService gets the LandingInfoMapper singleton and
     * loader the PrimePeriodLoader singleton.
     */
    private fun Scope.createZalvaZoViewModel(parametersHolder: ParametersHolder): SubscriptionZalvaZoViewModel =
        SubscriptionZalvaZoViewModel(
            subscriptionZalvaZoEntryPoint = parametersHolder.elementAt(0, SubscriptionZalvaZoEntryPoint::class),
            subscriptionRepository = get(SubscriptionRepository::class, null, null),
            logger = get(Logger::class, null, null),
            flagrConfigRepository = get(FlagrConfigRepository::class, null, null),
            authService = get(LandingInfoMapper::class, null, null),
            analyticsSender = get(AppMetricLogger::class, null, null),
            cardsInteractor = get(CardsInteractor::class, null, null),
            loader = get(PrimePeriodLoader::class, null, null),
        )

    /**
     * Two parameters are required in this order: index 0 is a String currency symbol, and index 1
     * is a SubscriptionZalvaZoEntryPoint. Swapping them fails the type lookup.
     */
    private fun Scope.createZalvaZoInteractor(parametersHolder: ParametersHolder): ZalvaZoInteractor =
        ZalvaZoInteractor(
            initialCurrencySymbol = parametersHolder.elementAt(0, String::class),
            entryPoint = parametersHolder.elementAt(1, SubscriptionZalvaZoEntryPoint::class),
            cardsInteractor = get(CardsInteractor::class, null, null),
            flagrConfigRepository = get(FlagrConfigRepository::class, null, null),
            analyticsSender = get(AppMetricLogger::class, null, null),
        )

    /**
     * Index 0 is the entry point and index 1 the SubscriptionPeriodType. subscriptionState
     * resolves to the shared SubscriptionStorage instance, the same one exposed as
     * BrabeRoSubscriptionExternalState.
     */
    private fun Scope.createPeriodSelectViewModel(parametersHolder: ParametersHolder): ZalvaZoViewModel =
        ZalvaZoViewModel(
            entryPoint = parametersHolder.elementAt(0, SubscriptionZalvaZoEntryPoint::class),
            periodType = parametersHolder.elementAt(1, SubscriptionPeriodType::class),
            subscriptionInteractor = get(SubscriptionInteractor::class, null, null),
            logger = get(Logger::class, null, null),
            subscriptionPromotionInteractor = get(SubscriptionActions::class, null, null),
            welviRexRepository = get(WelviRexRepository::class, null, null),
            appMetricLogger = get(AppMetricLogger::class, null, null),
            brabeRoSubscriptionExternalStateImpl = get(SubscriptionStorage::class, null, null),
        )

    /**
     * Index 0 is the subscription id; three of the arguments, the view mapper, period loader and
     * status tracker, are singletons from this module, and melsaLioRepository is filled from
     * AuthService.
     */
    private fun Scope.createSubscriptionSheetViewModel(parametersHolder: ParametersHolder): SubscriptionManagementViewModel =
        SubscriptionManagementViewModel(
            subscriptionId = parametersHolder.elementAt(0, String::class),
            cardInteractor = get(CardsInteractor::class, null, null),
            subscriptionInteractor = get(SubscriptionInteractor::class, null, null),
            melsaLioRepository = get(AuthService::class, null, null),
            welviRexRepository = get(WelviRexRepository::class, null, null),
            flagrConfigRepository = get(FlagrConfigRepository::class, null, null),
            brabeRoSubscriptionMapper = get(SubscriptionViewMapper::class, null, null),
            brabeRoInteractor = get(SubscriptionPeriodLoader::class, null, null),
            appMetricaInteractor = get(SubscriptionStatusTracker::class, null, null),
        )

    /**
     * Parameter 0 must be a DraneMexEntryData. The subscriptionMapper argument is filled with
     * the SubscriptionAnalyticsSource singleton.
     */
    private fun Scope.createDraneMexViewModel(parametersHolder: ParametersHolder): DraneMexEntryViewModel =
        DraneMexEntryViewModel(
            draneMexEntryData = parametersHolder.elementAt(0, DraneMexEntryData::class),
            subscriptionInteractor = get(SubscriptionInteractor::class, null, null),
            cashbackRepository = get(WelviRexRepository::class, null, null),
            subscriptionMapper = get(SubscriptionAnalyticsSource::class, null, null),
            flagrRepository = get(FlagrConfigRepository::class, null, null),
            appMetricLogger = get(AppMetricLogger::class, null, null),
        )

    /**
     * Index 0 is a SubscriptionZalvaZoEntryPoint and index 1 a
     * BrabeRoSelectPeriodSheetEntryPoint. Both must be passed, in that order, for every
     * request.
     */
    private fun Scope.createBrabeRoLandingViewModel(parametersHolder: ParametersHolder): SubscriptionViewModel =
        SubscriptionViewModel(
            zalvaZoEntryPoint = parametersHolder.elementAt(0, SubscriptionZalvaZoEntryPoint::class),
            selectPeriodSheetEntryPoint = parametersHolder.elementAt(1, BrabeRoSelectPeriodSheetEntryPoint::class),
            application = this.androidApplication(),
            subscriptionRepository = get(SubscriptionRepository::class, null, null),
            flagrConfigRepository = get(FlagrConfigRepository::class, null, null),
            cardInteractor = get(CardsInteractor::class, null, null),
            availableSubscriptionsMapper = get(SubscriptionMapper::class, null, null),
            appMetricLogger = get(AppMetricLogger::class, null, null),
            dispatcher = Dispatchers.IO,
        )

    /**
     * Parameter 0 must be an BelverexLandingArgument. startAuth receives the AuthFlow singleton,
     * so all landing instances share one AuthFlow.
     */
    private fun Scope.createBelverexLandingViewModel(parametersHolder: ParametersHolder): BelverexLandingViewModel =
        BelverexLandingViewModel(
            argument = parametersHolder.elementAt(0, BelverexLandingArgument::class),
            flagrConfigRepository = get(FlagrConfigRepository::class, null, null),
            pricingRepository = get(PricingRepository::class, null, null),
            startAuth = get(AuthFlow::class, null, null),
        )

    /**
     * Parameter 0 must be the String id of the subscription whose receipts are shown.
     */
    private fun Scope.createSubscriptionReceiptViewModel(parametersHolder: ParametersHolder): SubscriptionReceiptViewModel =
        SubscriptionReceiptViewModel(
            subscriptionId = parametersHolder.elementAt(0, String::class),
            subscriptionInteractor = get(SubscriptionInteractor::class, null, null),
            receiptSource = get(ReceiptSource::class, null, null),
        )
}
