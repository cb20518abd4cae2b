/*
 * Registers the active-ride dependency graph with Koin: eighteen shared singletons and seven
 * factory-built presenters and view models, all in the root scope. Every definition follows one
 * pattern: a lambda that forwards to a private provider, a BeanDefinition keyed by primary type
 * with no qualifier, an instance factory, and an indexPrimaryType call that records it in the
 * module. Providers pull their dependencies with scope.get only when Koin first resolves the type,
 * so declaration order here does not matter. Every type they request must be defined here or in
 * another loaded module. Only DetailCostViewModel reads a caller-supplied parameter.
 */
package app.di15

import activities.ActivityIdChannel
import activities.ActivitySlotAssigner
import activities.ActivityStatusMapper
import activities.BonusesProfileLoader
import activities.ChargeLevelMapper
import activities.BeltaLixChecker
import activities.OrderingActions
import activeride.topbar.ActivityFeedViewModel
import activeride2.RentViewModel
import activity.ActivityActions
import activity.BookingMetricsReporter
import activity.OrderingFacade
import app.cities.CitiesApi
import app.data.AppPreferences
import app.fragment.callbacks.PayEventListener
import app.geo2.LocationProvider
import app.gps.GpsPermissionController
import app.ordering3.OrderingApi
import app.priralio.PriraLioCalculator
import app.rent2.ChargeMapper
import app.rent2.RentEndDataFactory
import app.rent2.RentEndTypeMapper
import app.rent2.RentStateLoader
import app.rent2.TransportTypeMapper
import app.rent2.VehicleMapper
import app.transport.TransportRepository
import app.util3.TimerFlowFactory
import app.websocket.mapping.WebsocketEvents
import data.payment.PaymentApi
import detailcost.DetailCostViewModel
import feature.mainscreen.MainScreenPresenter
import fragments.FragmentAdder
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import metrics.AppMetricLogger
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import subscription.SubscriptionActions
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ui.activeride.ActiveRideSheetManager
import vehicleinfo.ActiveRideViewModel
import org.koin.dsl.module
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.feature_main_screen.active_ride.impl.presentation.detailcost.models.DetailCost

/**
 * Owns one Koin module that is built when the class is instantiated. The providers are private
 * members, so the lambdas registered in the module capture this instance and call back into it at
 * resolution time.
 */
class ActiveRideModule {
    /**
     * With createdAtStart = false nothing here is built while Koin starts. The block below runs
     * once, during construction, and only indexes definitions; each provider runs on the first
     * resolution of its type.
     */
    val module: Module =
        module(
            createdAtStart = false,
        ) {
            // Holds the DSL receiver under a name so that each registration below can call
            // indexPrimaryType on it explicitly.
            val module: Module = this
            // Used by the first eighteen definitions. A Singleton kind together with
            // SingleInstanceFactory means one instance, shared by every consumer that resolves the
            // type.
            val singletonKind: Kind = Kind.Singleton
            // Matches Koin's definition signature (Scope, ParametersHolder) and defers the
            // provider call until FragmentAdder is first requested. The provider returns an
            // ActiveRideSheetManager, but it is registered only under FragmentAdder.
            val function: (Scope, ParametersHolder) -> FragmentAdder = { scope: Scope, params: ParametersHolder -> provideRideStats(scope, params) }
            // _root_ is the name Koin gives its root scope, so this definition and every later one
            // lives in the root scope and resolves from it.
            val qualifier = named("_root_")
            // primaryType FragmentAdder with a null qualifier means a plain request for
            // FragmentAdder finds this definition. secondaryTypes is empty, so asking for
            // ActiveRideSheetManager itself does not match it.
            val beanDefinition: BeanDefinition<FragmentAdder> =
                BeanDefinition(
                    scopeQualifier = qualifier,
                    primaryType = FragmentAdder::class,
                    qualifier = null,
                    definition = function,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            // SingleInstanceFactory calls the definition on the first get and returns that cached
            // object afterwards, so the sheet manager is created once and then reused.
            val singleDefinition: SingleInstanceFactory<FragmentAdder> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition,
                )
            // Records the factory in the module's mappings under a key built from FragmentAdder,
            // the null qualifier and the root scope qualifier; without this call no get could find
            // it. Each of the twenty-five primary types in this module is indexed once, so no two
            // keys collide.
            module.indexPrimaryType(singleDefinition)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition)
            }
            // The returned KoinDefinition is only needed for chaining calls such as bind; it is
            // dropped because the registration already took effect in indexPrimaryType.
            KoinDefinition(module, singleDefinition)
            // ActivitySlotAssigner has no dependencies. ActivityFeedViewModel and
            // vehicleinfo.ActiveRideViewModel both take it as emojiInteractor, and because it is a
            // singleton they receive the same object.
            val function2: (Scope, ParametersHolder) -> ActivitySlotAssigner = { scope: Scope, params: ParametersHolder -> provideRideTimer(scope, params) }
            val qualifier2 = named("_root_")
            val beanDefinition2: BeanDefinition<ActivitySlotAssigner> =
                BeanDefinition(
                    scopeQualifier = qualifier2,
                    primaryType = ActivitySlotAssigner::class,
                    qualifier = null,
                    definition = function2,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition2: SingleInstanceFactory<ActivitySlotAssigner> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition2,
                )
            // Keyed by ActivitySlotAssigner itself, since here the provider's return type and the
            // primary type are the same class.
            module.indexPrimaryType(singleDefinition2)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition2)
            }
            KoinDefinition(module, singleDefinition2)
            // ActivityIdChannel is the most widely shared singleton: six of the seven factory
            // types, all but DetailCostViewModel, receive this one instance, five as
            // pageInteractor and MainScreenPresenter as its third argument. Making it a factory
            // would hand each of them a separate instance.
            val function3: (Scope, ParametersHolder) -> ActivityIdChannel = { scope: Scope, params: ParametersHolder -> provideRideSession(scope, params) }
            val qualifier3 = named("_root_")
            val beanDefinition3: BeanDefinition<ActivityIdChannel> =
                BeanDefinition(
                    scopeQualifier = qualifier3,
                    primaryType = ActivityIdChannel::class,
                    qualifier = null,
                    definition = function3,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition3: SingleInstanceFactory<ActivityIdChannel> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition3,
                )
            module.indexPrimaryType(singleDefinition3)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition3)
            }
            KoinDefinition(module, singleDefinition3)
            // Binds BeltaLixChecker, whatever the provider's name says. ActivityFeedViewModel
            // receives it as rideStat.
            val function4: (Scope, ParametersHolder) -> BeltaLixChecker = { scope: Scope, params: ParametersHolder -> provideFlagrRepository(scope, params) }
            val qualifier4 = named("_root_")
            val beanDefinition4: BeanDefinition<BeltaLixChecker> =
                BeanDefinition(
                    scopeQualifier = qualifier4,
                    primaryType = BeltaLixChecker::class,
                    qualifier = null,
                    definition = function4,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition4: SingleInstanceFactory<BeltaLixChecker> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition4,
                )
            module.indexPrimaryType(singleDefinition4)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition4)
            }
            KoinDefinition(module, singleDefinition4)
            // ActivityActions is built with no arguments and is consumed only by RentViewModel, as
            // buttonsInteractor.
            val function5: (Scope, ParametersHolder) -> ActivityActions = { scope: Scope, params: ParametersHolder -> provideSubscriptionCache(scope, params) }
            val qualifier5 = named("_root_")
            val beanDefinition5: BeanDefinition<ActivityActions> =
                BeanDefinition(
                    scopeQualifier = qualifier5,
                    primaryType = ActivityActions::class,
                    qualifier = null,
                    definition = function5,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition5: SingleInstanceFactory<ActivityActions> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition5,
                )
            module.indexPrimaryType(singleDefinition5)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition5)
            }
            KoinDefinition(module, singleDefinition5)
            // OrderingFacade wraps the OrderingApi from another module and reaches RentViewModel
            // as orderingInteractor. OrderingApi itself is also requested directly by
            // OrderingActions and by active_ride.presentation.ActiveRideViewModel.
            val function6: (Scope, ParametersHolder) -> OrderingFacade = { scope: Scope, params: ParametersHolder -> provideSubscriptionLocalSource(scope, params) }
            val qualifier6 = named("_root_")
            val beanDefinition6: BeanDefinition<OrderingFacade> =
                BeanDefinition(
                    scopeQualifier = qualifier6,
                    primaryType = OrderingFacade::class,
                    qualifier = null,
                    definition = function6,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition6: SingleInstanceFactory<OrderingFacade> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition6,
                )
            module.indexPrimaryType(singleDefinition6)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition6)
            }
            KoinDefinition(module, singleDefinition6)
            // RentStateLoader needs VehicleMapper, which is declared further down. This works
            // because providers only run when resolved, after the whole block has indexed every
            // definition. RentViewModel receives it as bookingMapper.
            val function7: (Scope, ParametersHolder) -> RentStateLoader = { scope: Scope, params: ParametersHolder -> provideSubscriptionUseCase(scope, params) }
            val qualifier7 = named("_root_")
            val beanDefinition7: BeanDefinition<RentStateLoader> =
                BeanDefinition(
                    scopeQualifier = qualifier7,
                    primaryType = RentStateLoader::class,
                    qualifier = null,
                    definition = function7,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition7: SingleInstanceFactory<RentStateLoader> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition7,
                )
            module.indexPrimaryType(singleDefinition7)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition7)
            }
            KoinDefinition(module, singleDefinition7)
            // ChargeMapper has no dependencies, and only RentEndDataFactory requests it.
            val function8: (Scope, ParametersHolder) -> ChargeMapper = { scope: Scope, params: ParametersHolder -> provideSubscriptionBilling(scope, params) }
            val qualifier8 = named("_root_")
            val beanDefinition8: BeanDefinition<ChargeMapper> =
                BeanDefinition(
                    scopeQualifier = qualifier8,
                    primaryType = ChargeMapper::class,
                    qualifier = null,
                    definition = function8,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition8: SingleInstanceFactory<ChargeMapper> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition8,
                )
            module.indexPrimaryType(singleDefinition8)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition8)
            }
            KoinDefinition(module, singleDefinition8)
            // RentEndDataFactory is built from three other singletons here (TransportTypeMapper,
            // RentEndTypeMapper, ChargeMapper) plus FlagrConfigRepository. RentViewModel also asks
            // for the first two directly, so it and RentEndDataFactory hold the same mapper
            // instances.
            val function9: (Scope, ParametersHolder) -> RentEndDataFactory = { scope: Scope, params: ParametersHolder -> provideSubscriptionCheckout(scope, params) }
            val qualifier9 = named("_root_")
            val beanDefinition9: BeanDefinition<RentEndDataFactory> =
                BeanDefinition(
                    scopeQualifier = qualifier9,
                    primaryType = RentEndDataFactory::class,
                    qualifier = null,
                    definition = function9,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition9: SingleInstanceFactory<RentEndDataFactory> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition9,
                )
            module.indexPrimaryType(singleDefinition9)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition9)
            }
            KoinDefinition(module, singleDefinition9)
            // BookingMetricsReporter depends only on SubscriptionInteractor and AppMetricLogger
            // from other modules; RentViewModel takes it as bookingEventInteractor.
            val function10: (Scope, ParametersHolder) -> BookingMetricsReporter = { scope: Scope, params: ParametersHolder -> provideSubscriptionFlow(scope, params) }
            val qualifier10 = named("_root_")
            val beanDefinition10: BeanDefinition<BookingMetricsReporter> =
                BeanDefinition(
                    scopeQualifier = qualifier10,
                    primaryType = BookingMetricsReporter::class,
                    qualifier = null,
                    definition = function10,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition10: SingleInstanceFactory<BookingMetricsReporter> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition10,
                )
            module.indexPrimaryType(singleDefinition10)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition10)
            }
            KoinDefinition(module, singleDefinition10)
            // VehicleMapper is requested by PriraLioCalculator, RentStateLoader, RentViewModel and
            // pririro.ActiveRideViewModel. As a singleton, all of them share one
            // instance.
            val function11: (Scope, ParametersHolder) -> VehicleMapper = { scope: Scope, params: ParametersHolder -> provideTariffSource(scope, params) }
            val qualifier11 = named("_root_")
            val beanDefinition11: BeanDefinition<VehicleMapper> =
                BeanDefinition(
                    scopeQualifier = qualifier11,
                    primaryType = VehicleMapper::class,
                    qualifier = null,
                    definition = function11,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition11: SingleInstanceFactory<VehicleMapper> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition11,
                )
            module.indexPrimaryType(singleDefinition11)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition11)
            }
            KoinDefinition(module, singleDefinition11)
            // The provider called here builds a TransportTypeMapper with no arguments.
            // PriraLioCalculator is registered separately, further down.
            val function12: (Scope, ParametersHolder) -> TransportTypeMapper = { scope: Scope, params: ParametersHolder -> providePriraLioCalculator(scope, params) }
            val qualifier12 = named("_root_")
            val beanDefinition12: BeanDefinition<TransportTypeMapper> =
                BeanDefinition(
                    scopeQualifier = qualifier12,
                    primaryType = TransportTypeMapper::class,
                    qualifier = null,
                    definition = function12,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition12: SingleInstanceFactory<TransportTypeMapper> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition12,
                )
            module.indexPrimaryType(singleDefinition12)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition12)
            }
            KoinDefinition(module, singleDefinition12)
            // RentEndTypeMapper has no dependencies; RentEndDataFactory and RentViewModel share
            // this one instance.
            val function13: (Scope, ParametersHolder) -> RentEndTypeMapper = { scope: Scope, params: ParametersHolder -> provideRideHistory(scope, params) }
            val qualifier13 = named("_root_")
            val beanDefinition13: BeanDefinition<RentEndTypeMapper> =
                BeanDefinition(
                    scopeQualifier = qualifier13,
                    primaryType = RentEndTypeMapper::class,
                    qualifier = null,
                    definition = function13,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition13: SingleInstanceFactory<RentEndTypeMapper> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition13,
                )
            module.indexPrimaryType(singleDefinition13)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition13)
            }
            KoinDefinition(module, singleDefinition13)
            // ChargeLevelMapper reads FlagrConfigRepository and reaches
            // vehicleinfo.ActiveRideViewModel as batteryStateInteractor.
            val function14: (Scope, ParametersHolder) -> ChargeLevelMapper = { scope: Scope, params: ParametersHolder -> provideFlagrFeatures(scope, params) }
            val qualifier14 = named("_root_")
            val beanDefinition14: BeanDefinition<ChargeLevelMapper> =
                BeanDefinition(
                    scopeQualifier = qualifier14,
                    primaryType = ChargeLevelMapper::class,
                    qualifier = null,
                    definition = function14,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition14: SingleInstanceFactory<ChargeLevelMapper> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition14,
                )
            module.indexPrimaryType(singleDefinition14)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition14)
            }
            KoinDefinition(module, singleDefinition14)
            // ActivityStatusMapper is built with no arguments and becomes the
            // vehicleStatusInteractor of vehicleinfo.ActiveRideViewModel.
            val function15: (Scope, ParametersHolder) -> ActivityStatusMapper = { scope: Scope, params: ParametersHolder -> provideRideState(scope, params) }
            val qualifier15 = named("_root_")
            val beanDefinition15: BeanDefinition<ActivityStatusMapper> =
                BeanDefinition(
                    scopeQualifier = qualifier15,
                    primaryType = ActivityStatusMapper::class,
                    qualifier = null,
                    definition = function15,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition15: SingleInstanceFactory<ActivityStatusMapper> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition15,
                )
            module.indexPrimaryType(singleDefinition15)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition15)
            }
            KoinDefinition(module, singleDefinition15)
            // BonusesProfileLoader wraps PaymentApi and becomes the bonusesInteractor of
            // vehicleinfo.ActiveRideViewModel.
            val function16: (Scope, ParametersHolder) -> BonusesProfileLoader = { scope: Scope, params: ParametersHolder -> provideSubscriptionStatus(scope, params) }
            val qualifier16 = named("_root_")
            val beanDefinition16: BeanDefinition<BonusesProfileLoader> =
                BeanDefinition(
                    scopeQualifier = qualifier16,
                    primaryType = BonusesProfileLoader::class,
                    qualifier = null,
                    definition = function16,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition16: SingleInstanceFactory<BonusesProfileLoader> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition16,
                )
            module.indexPrimaryType(singleDefinition16)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition16)
            }
            KoinDefinition(module, singleDefinition16)
            // OrderingActions wraps OrderingApi and becomes the codeLockInteractor of
            // vehicleinfo.ActiveRideViewModel. It is a different object from OrderingFacade, even
            // though both wrap the same API type.
            val function17: (Scope, ParametersHolder) -> OrderingActions = { scope: Scope, params: ParametersHolder -> provideSubscriptionPricing(scope, params) }
            val qualifier17 = named("_root_")
            val beanDefinition17: BeanDefinition<OrderingActions> =
                BeanDefinition(
                    scopeQualifier = qualifier17,
                    primaryType = OrderingActions::class,
                    qualifier = null,
                    definition = function17,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition17: SingleInstanceFactory<OrderingActions> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition17,
                )
            module.indexPrimaryType(singleDefinition17)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition17)
            }
            KoinDefinition(module, singleDefinition17)
            // PriraLioCalculator depends on VehicleMapper from this module, plus
            // FlagrConfigRepository and SubscriptionRepository from elsewhere.
            val function18: (Scope, ParametersHolder) -> PriraLioCalculator = { scope: Scope, params: ParametersHolder -> provideTariffPlanner(scope, params) }
            val qualifier18 = named("_root_")
            val beanDefinition18: BeanDefinition<PriraLioCalculator> =
                BeanDefinition(
                    scopeQualifier = qualifier18,
                    primaryType = PriraLioCalculator::class,
                    qualifier = null,
                    definition = function18,
                    kind = singletonKind,
                    secondaryTypes = emptyList(),
                )
            val singleDefinition18: SingleInstanceFactory<PriraLioCalculator> =
                SingleInstanceFactory(
                    beanDefinition = beanDefinition18,
                )
            module.indexPrimaryType(singleDefinition18)
            if (false) {
                module.prepareForCreationAtStart(singleDefinition18)
            }
            KoinDefinition(module, singleDefinition18)
            // From here on every definition uses the Factory kind: each get runs the provider
            // again and returns a fresh object, while the singletons that object pulls in are
            // still shared.
            val factoryKind: Kind = Kind.Factory
            // MainScreenPresenter receives PayEventListener, WebsocketEvents and ActivityIdChannel
            // positionally, so that order must match its constructor.
            val function19: (Scope, ParametersHolder) -> MainScreenPresenter = { scope: Scope, params: ParametersHolder -> provideSubscriptionViewModel(scope, params) }
            val qualifier19 = named("_root_")
            val beanDefinition19: BeanDefinition<MainScreenPresenter> =
                BeanDefinition(
                    scopeQualifier = qualifier19,
                    primaryType = MainScreenPresenter::class,
                    qualifier = null,
                    definition = function19,
                    kind = factoryKind,
                    secondaryTypes = emptyList(),
                )
            // FactoryInstanceFactory keeps no instance, so two requests for MainScreenPresenter
            // yield two separate presenters.
            val instanceFactory: FactoryInstanceFactory<MainScreenPresenter> =
                FactoryInstanceFactory(
                    beanDefinition = beanDefinition19,
                )
            // Factory definitions are indexed exactly like the singletons; only the kind and the
            // instance factory differ.
            module.indexPrimaryType(instanceFactory)
            KoinDefinition(module, instanceFactory)
            // ActivityFeedViewModel needs four objects: WebsocketEvents from elsewhere and three
            // singletons from this module.
            val function20: (Scope, ParametersHolder) -> ActivityFeedViewModel = { scope: Scope, params: ParametersHolder -> provideRideViewModel(scope, params) }
            val qualifier20 = named("_root_")
            val beanDefinition20: BeanDefinition<ActivityFeedViewModel> =
                BeanDefinition(
                    scopeQualifier = qualifier20,
                    primaryType = ActivityFeedViewModel::class,
                    qualifier = null,
                    definition = function20,
                    kind = factoryKind,
                    secondaryTypes = emptyList(),
                )
            val instanceFactory2: FactoryInstanceFactory<ActivityFeedViewModel> =
                FactoryInstanceFactory(
                    beanDefinition = beanDefinition20,
                )
            module.indexPrimaryType(instanceFactory2)
            KoinDefinition(module, instanceFactory2)
            // RentViewModel has the widest graph: fifteen named dependencies, nine of them
            // singletons from this module and six from other modules. Resolving it builds any of
            // those singletons not yet created, including the ones they depend on in turn.
            val function21: (Scope, ParametersHolder) -> RentViewModel = { scope: Scope, params: ParametersHolder -> provideRideDetailViewModel(scope, params) }
            val qualifier21 = named("_root_")
            val beanDefinition21: BeanDefinition<RentViewModel> =
                BeanDefinition(
                    scopeQualifier = qualifier21,
                    primaryType = RentViewModel::class,
                    qualifier = null,
                    definition = function21,
                    kind = factoryKind,
                    secondaryTypes = emptyList(),
                )
            val instanceFactory3: FactoryInstanceFactory<RentViewModel> =
                FactoryInstanceFactory(
                    beanDefinition = beanDefinition21,
                )
            module.indexPrimaryType(instanceFactory3)
            KoinDefinition(module, instanceFactory3)
            // Written fully qualified because the imported simple name ActiveRideViewModel refers
            // to vehicleinfo.ActiveRideViewModel. The three view models share a simple name but
            // are different classes, so each gets its own key.
            val function22: (Scope, ParametersHolder) -> active_ride.presentation.ActiveRideViewModel = { scope: Scope, params: ParametersHolder -> provideRideSummaryViewModel(scope, params) }
            val qualifier22 = named("_root_")
            val beanDefinition22: BeanDefinition<active_ride.presentation.ActiveRideViewModel> =
                BeanDefinition(
                    scopeQualifier = qualifier22,
                    primaryType = active_ride.presentation.ActiveRideViewModel::class,
                    qualifier = null,
                    definition = function22,
                    kind = factoryKind,
                    secondaryTypes = emptyList(),
                )
            val instanceFactory4: FactoryInstanceFactory<active_ride.presentation.ActiveRideViewModel> =
                FactoryInstanceFactory(
                    beanDefinition = beanDefinition22,
                )
            module.indexPrimaryType(instanceFactory4)
            KoinDefinition(module, instanceFactory4)
            // This ActiveRideViewModel is the imported vehicleinfo class. Of its seven
            // dependencies, all except WebsocketEvents are defined in this module.
            val function23: (Scope, ParametersHolder) -> ActiveRideViewModel = { scope: Scope, params: ParametersHolder -> provideActiveRideViewModel(scope, params) }
            val qualifier23 = named("_root_")
            val beanDefinition23: BeanDefinition<ActiveRideViewModel> =
                BeanDefinition(
                    scopeQualifier = qualifier23,
                    primaryType = ActiveRideViewModel::class,
                    qualifier = null,
                    definition = function23,
                    kind = factoryKind,
                    secondaryTypes = emptyList(),
                )
            val instanceFactory5: FactoryInstanceFactory<ActiveRideViewModel> =
                FactoryInstanceFactory(
                    beanDefinition = beanDefinition23,
                )
            module.indexPrimaryType(instanceFactory5)
            KoinDefinition(module, instanceFactory5)
            // The third ActiveRideViewModel is from pririro. It also needs its own
            // fully qualified primary type.
            val function24: (Scope, ParametersHolder) -> pririro.ActiveRideViewModel = { scope: Scope, params: ParametersHolder -> provideRidePaymentViewModel(scope, params) }
            val qualifier24 = named("_root_")
            val beanDefinition24: BeanDefinition<pririro.ActiveRideViewModel> =
                BeanDefinition(
                    scopeQualifier = qualifier24,
                    primaryType = pririro.ActiveRideViewModel::class,
                    qualifier = null,
                    definition = function24,
                    kind = factoryKind,
                    secondaryTypes = emptyList(),
                )
            val instanceFactory6: FactoryInstanceFactory<pririro.ActiveRideViewModel> =
                FactoryInstanceFactory(
                    beanDefinition = beanDefinition24,
                )
            module.indexPrimaryType(instanceFactory6)
            KoinDefinition(module, instanceFactory6)
            // DetailCostViewModel is the only definition whose provider reads the caller's
            // parameters; see the provider for what the caller must pass.
            val function25: (Scope, ParametersHolder) -> DetailCostViewModel = { scope: Scope, params: ParametersHolder -> provideDetailCostViewModel(scope, params) }
            val qualifier25 = named("_root_")
            val beanDefinition25: BeanDefinition<DetailCostViewModel> =
                BeanDefinition(
                    scopeQualifier = qualifier25,
                    primaryType = DetailCostViewModel::class,
                    qualifier = null,
                    definition = function25,
                    kind = factoryKind,
                    secondaryTypes = emptyList(),
                )
            val instanceFactory7: FactoryInstanceFactory<DetailCostViewModel> =
                FactoryInstanceFactory(
                    beanDefinition = beanDefinition25,
                )
            module.indexPrimaryType(instanceFactory7)
            KoinDefinition(module, instanceFactory7)
        }

    /**
     * Returns an ActiveRideSheetManager typed as FragmentAdder; it uses neither scope nor params.
     */
    private fun provideRideStats(scope: Scope, params: ParametersHolder): FragmentAdder =
        ActiveRideSheetManager()

    /**
     * Constructs ActivitySlotAssigner with no arguments. The singleton wrapper means this body
     * runs only on the first resolution.
     */
    private fun provideRideTimer(scope: Scope, params: ParametersHolder): ActivitySlotAssigner =
        ActivitySlotAssigner()

    /**
     * Resolves TransportRepository from the scope with no qualifier and no parameters. If no
     * loaded module defines it, this call throws, and so does every resolution that reaches
     * VehicleMapper, such as PriraLioCalculator, RentStateLoader and everything built on them.
     */
    private fun provideTariffSource(scope: Scope, params: ParametersHolder): VehicleMapper =
        VehicleMapper(
            scope.get(
                clazz = TransportRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * Takes nothing from the scope, so building TransportTypeMapper cannot fail on a missing
     * definition.
     */
    private fun providePriraLioCalculator(scope: Scope, params: ParametersHolder): TransportTypeMapper =
        TransportTypeMapper()

    /**
     * RentEndTypeMapper likewise takes no dependencies.
     */
    private fun provideRideHistory(scope: Scope, params: ParametersHolder): RentEndTypeMapper =
        RentEndTypeMapper()

    /**
     * FlagrConfigRepository is passed positionally as ChargeLevelMapper's only constructor
     * argument.
     */
    private fun provideFlagrFeatures(scope: Scope, params: ParametersHolder): ChargeLevelMapper =
        ChargeLevelMapper(
            scope.get(
                clazz = FlagrConfigRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )

    private fun provideRideState(scope: Scope, params: ParametersHolder): ActivityStatusMapper =
        ActivityStatusMapper()

    /**
     * PaymentApi is passed positionally as the only constructor argument.
     */
    private fun provideSubscriptionStatus(scope: Scope, params: ParametersHolder): BonusesProfileLoader =
        BonusesProfileLoader(
            scope.get(
                clazz = PaymentApi::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * Same pattern with OrderingApi; OrderingActions is constructed only on the singleton's first
     * resolution.
     */
    private fun provideSubscriptionPricing(scope: Scope, params: ParametersHolder): OrderingActions =
        OrderingActions(
            scope.get(
                clazz = OrderingApi::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * The arguments are positional, so their order must match PriraLioCalculator's constructor:
     * VehicleMapper, FlagrConfigRepository, SubscriptionRepository.
     */
    private fun provideTariffPlanner(scope: Scope, params: ParametersHolder): PriraLioCalculator =
        PriraLioCalculator(
            scope.get(
                clazz = VehicleMapper::class,
                qualifier = null,
                parameters = null,
            ),
            scope.get(
                clazz = FlagrConfigRepository::class,
                qualifier = null,
                parameters = null,
            ),
            scope.get(
                clazz = SubscriptionRepository::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * Arguments are positional, unlike the named arguments in the other view model providers.
     * Because the three parameter types differ, reordering MainScreenPresenter's constructor would
     * fail to compile rather than wire the wrong object.
     */
    private fun provideSubscriptionViewModel(scope: Scope, params: ParametersHolder): MainScreenPresenter =
        MainScreenPresenter(
            scope.get(
                clazz = PayEventListener::class,
                qualifier = null,
                parameters = null,
            ),
            scope.get(
                clazz = WebsocketEvents::class,
                qualifier = null,
                parameters = null,
            ),
            scope.get(
                clazz = ActivityIdChannel::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * Named arguments tie each resolved object to its constructor parameter: BeltaLixChecker goes
     * to maxActivityCountInteractor and ActivityIdChannel to pageInteractor. Only WebsocketEvents
     * comes from outside this module.
     */
    private fun provideRideViewModel(scope: Scope, params: ParametersHolder): ActivityFeedViewModel =
        ActivityFeedViewModel(
            websocketInteractor = scope.get(
                clazz = WebsocketEvents::class,
                qualifier = null,
                parameters = null,
            ),
            emojiInteractor = scope.get(
                clazz = ActivitySlotAssigner::class,
                qualifier = null,
                parameters = null,
            ),
            maxActivityCountInteractor = scope.get(
                clazz = BeltaLixChecker::class,
                qualifier = null,
                parameters = null,
            ),
            pageInteractor = scope.get(
                clazz = ActivityIdChannel::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * ActivityIdChannel takes no arguments. Because it is a singleton, the instance created here
     * is the one that six presenter and view model types share.
     */
    private fun provideRideSession(scope: Scope, params: ParametersHolder): ActivityIdChannel =
        ActivityIdChannel()

    /**
     * Each of the fifteen gets resolves on its own with no parameters, so the caller's params are
     * not forwarded to any dependency. A missing definition for any external type, for example
     * CitiesApi or SubscriptionActions, makes the whole RentViewModel resolution throw.
     */
    private fun provideRideDetailViewModel(scope: Scope, params: ParametersHolder): RentViewModel =
        RentViewModel(
            websocketInteractor = scope.get(
                clazz = WebsocketEvents::class,
                qualifier = null,
                parameters = null,
            ),
            buttonsInteractor = scope.get(
                clazz = ActivityActions::class,
                qualifier = null,
                parameters = null,
            ),
            bookingMapper = scope.get(
                clazz = RentStateLoader::class,
                qualifier = null,
                parameters = null,
            ),
            vehicleMapper = scope.get(
                clazz = VehicleMapper::class,
                qualifier = null,
                parameters = null,
            ),
            gpsPermissionRunner = scope.get(
                clazz = GpsPermissionController::class,
                qualifier = null,
                parameters = null,
            ),
            geolocationManager = scope.get(
                clazz = LocationProvider::class,
                qualifier = null,
                parameters = null,
            ),
            orderingInteractor = scope.get(
                clazz = OrderingFacade::class,
                qualifier = null,
                parameters = null,
            ),
            rentEndMapper = scope.get(
                clazz = RentEndDataFactory::class,
                qualifier = null,
                parameters = null,
            ),
            subscriptionPromotionInteractor = scope.get(
                clazz = SubscriptionActions::class,
                qualifier = null,
                parameters = null,
            ),
            citiesRepository = scope.get(
                clazz = CitiesApi::class,
                qualifier = null,
                parameters = null,
            ),
            bookingEventInteractor = scope.get(
                clazz = BookingMetricsReporter::class,
                qualifier = null,
                parameters = null,
            ),
            pageInteractor = scope.get(
                clazz = ActivityIdChannel::class,
                qualifier = null,
                parameters = null,
            ),
            transportTypeMapper = scope.get(
                clazz = TransportTypeMapper::class,
                qualifier = null,
                parameters = null,
            ),
            rentEndTypeMapper = scope.get(
                clazz = RentEndTypeMapper::class,
                qualifier = null,
                parameters = null,
            ),
            flagrConfigRepository = scope.get(
                clazz = FlagrConfigRepository::class,
                qualifier = null,
                parameters = null,
            ),

        )

    /**
     * detailCostInteractor is the PriraLioCalculator singleton, so the first creation of this view
     * model may also build VehicleMapper and resolve TransportRepository, FlagrConfigRepository
     * and SubscriptionRepository. OrderingApi is taken directly rather than through OrderingFacade
     * or OrderingActions.
     */
    private fun provideRideSummaryViewModel(scope: Scope, params: ParametersHolder): active_ride.presentation.ActiveRideViewModel =
        active_ride.presentation.ActiveRideViewModel(
            websocketInteractor = scope.get(
                clazz = WebsocketEvents::class,
                qualifier = null,
                parameters = null,
            ),
            pageInteractor = scope.get(
                clazz = ActivityIdChannel::class,
                qualifier = null,
                parameters = null,
            ),
            detailCostInteractor = scope.get(
                clazz = PriraLioCalculator::class,
                qualifier = null,
                parameters = null,
            ),
            geolocationManager = scope.get(
                clazz = LocationProvider::class,
                qualifier = null,
                parameters = null,
            ),
            orderingRepository = scope.get(
                clazz = OrderingApi::class,
                qualifier = null,
                parameters = null,
            ),
            timerUtil = scope.get(
                clazz = TimerFlowFactory::class,
                qualifier = null,
                parameters = null,
            ),
            flagrConfigRepository = scope.get(
                clazz = FlagrConfigRepository::class,
                qualifier = null,
                parameters = null,
            ),

        )

    /**
     * Every interactor here except WebsocketEvents is a singleton from this module, so each new
     * view model built per request still reuses the same six objects.
     */
    private fun provideActiveRideViewModel(scope: Scope, params: ParametersHolder): ActiveRideViewModel =
        ActiveRideViewModel(
            websocketInteractor = scope.get(
                clazz = WebsocketEvents::class,
                qualifier = null,
                parameters = null,
            ),
            pageInteractor = scope.get(
                clazz = ActivityIdChannel::class,
                qualifier = null,
                parameters = null,
            ),
            batteryStateInteractor = scope.get(
                clazz = ChargeLevelMapper::class,
                qualifier = null,
                parameters = null,
            ),
            vehicleStatusInteractor = scope.get(
                clazz = ActivityStatusMapper::class,
                qualifier = null,
                parameters = null,
            ),
            emojiInteractor = scope.get(
                clazz = ActivitySlotAssigner::class,
                qualifier = null,
                parameters = null,
            ),
            bonusesInteractor = scope.get(
                clazz = BonusesProfileLoader::class,
                qualifier = null,
                parameters = null,
            ),
            codeLockInteractor = scope.get(
                clazz = OrderingActions::class,
                qualifier = null,
                parameters = null,
            ),

        )

    /**
     * Named arguments make the order of these gets irrelevant to the constructor. Two of the four
     * dependencies, ActivityIdChannel and VehicleMapper, are singletons from this module.
     */
    private fun provideRidePaymentViewModel(scope: Scope, params: ParametersHolder): pririro.ActiveRideViewModel =
        pririro.ActiveRideViewModel(
            flagrConfigRepository = scope.get(
                clazz = FlagrConfigRepository::class,
                qualifier = null,
                parameters = null,
            ),
            websocketInteractor = scope.get(
                clazz = WebsocketEvents::class,
                qualifier = null,
                parameters = null,
            ),
            pageInteractor = scope.get(
                clazz = ActivityIdChannel::class,
                qualifier = null,
                parameters = null,
            ),
            vehicleMapper = scope.get(
                clazz = VehicleMapper::class,
                qualifier = null,
                parameters = null,
            ),

        )

    /**
     * Reads the first parameter the caller supplied, for example get<DetailCostViewModel> {
     * parametersOf(detailCost) }, and requires it to be a DetailCost. With no parameters,
     * elementAt(0, ...) finds nothing and resolution fails. Since the kind is Factory, each call
     * can pass a different DetailCost.
     */
    private fun provideDetailCostViewModel(scope: Scope, params: ParametersHolder): DetailCostViewModel =
        DetailCostViewModel(
            detailCost = params.elementAt(
                0,
                DetailCost::class,
            ),
        )

    /**
     * BeltaLixChecker combines FlagrConfigRepository with AppPreferences, and both come from
     * other modules.
     */
    private fun provideFlagrRepository(scope: Scope, params: ParametersHolder): BeltaLixChecker =
        BeltaLixChecker(
            flagrConfigRepository = scope.get(
                clazz = FlagrConfigRepository::class,
                qualifier = null,
                parameters = null,
            ),
            dataStoreRepository = scope.get(
                clazz = AppPreferences::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * ActivityActions is built with no arguments; scope and params go unused.
     */
    private fun provideSubscriptionCache(scope: Scope, params: ParametersHolder): ActivityActions =
        ActivityActions()

    /**
     * The named orderingRepository argument receives the OrderingApi defined in another module.
     */
    private fun provideSubscriptionLocalSource(scope: Scope, params: ParametersHolder): OrderingFacade =
        OrderingFacade(
            orderingRepository = scope.get(
                clazz = OrderingApi::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * Takes VehicleMapper from this module and SubscriptionInteractor from elsewhere. The first
     * resolution of RentStateLoader therefore also builds VehicleMapper and, through it, resolves
     * TransportRepository.
     */
    private fun provideSubscriptionUseCase(scope: Scope, params: ParametersHolder): RentStateLoader =
        RentStateLoader(
            vehicleMapper = scope.get(
                clazz = VehicleMapper::class,
                qualifier = null,
                parameters = null,
            ),
            subscriptionInteractor = scope.get(
                clazz = SubscriptionInteractor::class,
                qualifier = null,
                parameters = null,
            ),
        )

    /**
     * ChargeMapper has no dependencies to resolve.
     */
    private fun provideSubscriptionBilling(scope: Scope, params: ParametersHolder): ChargeMapper =
        ChargeMapper()

    /**
     * Kotlin evaluates arguments left to right, so a missing FlagrConfigRepository fails before
     * any of the three mapper singletons is built.
     */
    private fun provideSubscriptionCheckout(scope: Scope, params: ParametersHolder): RentEndDataFactory =
        RentEndDataFactory(
            flagrConfigRepository = scope.get(
                clazz = FlagrConfigRepository::class,
                qualifier = null,
                parameters = null,
            ),
            transportTypeMapper = scope.get(
                clazz = TransportTypeMapper::class,
                qualifier = null,
                parameters = null,
            ),
            rentEndTypeMapper = scope.get(
                clazz = RentEndTypeMapper::class,
                qualifier = null,
                parameters = null,
            ),
            chargeMapper = scope.get(
                clazz = ChargeMapper::class,
                qualifier = null,
                parameters = null,
            ),

        )

    /**
     * BookingMetricsReporter is built once from SubscriptionInteractor and AppMetricLogger. The
     * instances it captures on that first resolution are the ones it keeps for as long as the
     * singleton lives.
     */
    private fun provideSubscriptionFlow(scope: Scope, params: ParametersHolder): BookingMetricsReporter =
        BookingMetricsReporter(
            subscriptionInteractor = scope.get(
                clazz = SubscriptionInteractor::class,
                qualifier = null,
                parameters = null,
            ),
            appMetricLogger = scope.get(
                clazz = AppMetricLogger::class,
                qualifier = null,
                parameters = null,
            ),

        )
}
