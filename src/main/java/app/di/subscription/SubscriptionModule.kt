/*
 * Builds a Koin module that registers four tariff-screen types as factories, so each lookup
 * creates a new instance. declareDependencies runs once while the module property initializes. For
 * each type it wraps a creator in a BeanDefinition and a FactoryInstanceFactory, then indexes that
 * on the module. Each creator pulls its dependencies from the resolving Scope. TariffListViewModel
 * gets its TariffFactory and TariffDataSource from the definitions here. The repositories,
 * session, logger, API and build info must be declared in other modules loaded into the same Koin
 * application.
 */
package app.di.subscription

import app.auth2.AuthSession
import app.sorting.TariffDataSource
import app.sorting.TariffSelectionListener
import app.tariff3.LorroDorApi
import buildinfo.BuildInfo
import ralvito.SolteTiaRepository
import metrics.AppMetricLogger
import pricing.PricingRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import tariff.TariffFactory
import tariff.state.TariffListViewModel
import tariffs.ordering.TariffFilterImpl
import tariffs.ordering.TariffsCarouselImpl
import org.koin.core.qualifier.named
import org.koin.dsl.module
import org.koin.core.module.Module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.android.ext.koin.androidApplication

class SubscriptionModule {

    /**
     * Initialized at construction: the module lambda runs right away, so all four definitions
     * exist before the module is loaded into Koin.
     */
    val module: Module = module {
        declareDependencies(this)
    }

    // Registers each tariff dependency as a factory definition in the root scope.
    private fun declareDependencies(targetModule: Module) {
        // Scope qualifier matching Koin's root scope name, so these definitions resolve from the
        // root scope rather than a custom one.
        val companion = named("_root_")

        // Factory kind caches no instance: each get runs the creator again, so objects such as the
        // view model are not shared between callers.
        val listenerKind = Kind.Factory
        val listenerCreator: (Scope, ParametersHolder) -> TariffSelectionListener = { scope, params ->
            createPlaceholder(scope, params)
        }
        // The arguments are, in order: scope qualifier, primary type, no qualifier, creator, kind,
        // and no secondary types. The bean therefore resolves only by its exact primary type, not
        // by supertypes.
        val listenerDefinition = BeanDefinition(
            companion,
            TariffSelectionListener::class,
            null,
            listenerCreator,
            listenerKind,
            emptyList()
        )
        val listenerFactory = FactoryInstanceFactory(listenerDefinition)
        // The factory is added to the module and then handed to KoinDefinition. Each of the four blocks
        // repeats this same pair of calls.
        targetModule.indexPrimaryType(listenerFactory)
        KoinDefinition(targetModule, listenerFactory)

        val providerKind = Kind.Factory
        val providerCreator: (Scope, ParametersHolder) -> TariffFactory = { scope, params ->
            createConfigProvider(scope, params)
        }
        val providerDefinition = BeanDefinition(
            companion,
            TariffFactory::class,
            null,
            providerCreator,
            providerKind,
            emptyList()
        )
        val providerFactory = FactoryInstanceFactory(providerDefinition)
        targetModule.indexPrimaryType(providerFactory)
        KoinDefinition(targetModule, providerFactory)

        val viewModelKind = Kind.Factory
        val viewModelCreator: (Scope, ParametersHolder) -> TariffListViewModel = { scope, params ->
            createSubscriptionPresenter(scope, params)
        }
        val viewModelDefinition = BeanDefinition(
            companion,
            TariffListViewModel::class,
            null,
            viewModelCreator,
            viewModelKind,
            emptyList()
        )
        val viewModelFactory = FactoryInstanceFactory(viewModelDefinition)
        targetModule.indexPrimaryType(viewModelFactory)
        KoinDefinition(targetModule, viewModelFactory)

        val dataSourceKind = Kind.Factory
        val dataSourceCreator: (Scope, ParametersHolder) -> TariffDataSource = { scope, params ->
            createOfferRepository(scope, params)
        }
        val dataSourceDefinition = BeanDefinition(
            companion,
            TariffDataSource::class,
            null,
            dataSourceCreator,
            dataSourceKind,
            emptyList()
        )
        val dataSourceFactory = FactoryInstanceFactory(dataSourceDefinition)
        targetModule.indexPrimaryType(dataSourceFactory)
        KoinDefinition(targetModule, dataSourceFactory)
    }

    /**
     * Needs nothing from the scope; each TariffSelectionListener lookup yields a new
     * TariffsCarouselImpl.
     */
    private fun createPlaceholder(
        scope: Scope,
        params: ParametersHolder
    ): TariffSelectionListener {
        return TariffsCarouselImpl()
    }

    /**
     * Creation fails if FlagrConfigRepository or AuthSession is not declared in a loaded module,
     * or if Koin was started without an Android context.
     */
    private fun createConfigProvider(
        scope: Scope,
        params: ParametersHolder
    ): TariffFactory {
        // Repositories come from the scope, and the application context is taken from the scope's
        // Android application.
        return TariffFactory(
            scope.get<FlagrConfigRepository>(FlagrConfigRepository::class, null, null),
            scope.get<AuthSession>(AuthSession::class, null, null),
            scope.androidApplication().getApplicationContext()
        )
    }

    private fun createSubscriptionPresenter(
        scope: Scope,
        params: ParametersHolder
    ): TariffListViewModel {
        // Dependencies are resolved in this order before the view model is built.
        val tariffFactory = scope.get<TariffFactory>(TariffFactory::class, null, null)
        val interactor = scope.get<SubscriptionInteractor>(SubscriptionInteractor::class, null, null)
        val solteTiaRepository = scope.get<SolteTiaRepository>(SolteTiaRepository::class, null, null)
        val repository = scope.get<FlagrConfigRepository>(FlagrConfigRepository::class, null, null)
        val metricLogger = scope.get<AppMetricLogger>(AppMetricLogger::class, null, null)
        val packageApi = scope.get<LorroDorApi>(LorroDorApi::class, null, null)
        val pricingRepository = scope.get<PricingRepository>(PricingRepository::class, null, null)
        // Resolved through the factory declared in this module, so each view model gets its own
        // new TariffFilterImpl.
        val dataSource = scope.get<TariffDataSource>(TariffDataSource::class, null, null)
        // Constructor order differs from resolution order: packageApi goes third, before
        // solteTiaRepository. All argument types differ, so a misplaced argument fails to compile.
        return TariffListViewModel(
            tariffFactory,
            interactor,
            packageApi,
            solteTiaRepository,
            repository,
            metricLogger,
            pricingRepository,
            dataSource
        )
    }

    private fun createOfferRepository(
        scope: Scope,
        params: ParametersHolder
    ): TariffDataSource {
        // BuildInfo and SubscriptionInteractor must be declared in another loaded module.
        // FlagrConfigRepository is resolved the same way as in createConfigProvider.
        return TariffFilterImpl(
            scope.get<FlagrConfigRepository>(FlagrConfigRepository::class, null, null),
            scope.get<BuildInfo>(BuildInfo::class, null, null),
            scope.get<SubscriptionInteractor>(SubscriptionInteractor::class, null, null)
        )
    }
}
