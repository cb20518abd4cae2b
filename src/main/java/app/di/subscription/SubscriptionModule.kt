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
import tg.c_2
import vg.b_2

class SubscriptionModule {

    /**
     * Built once per SubscriptionModule instance; every registration happens inside
     * declareDependencies.
     */
    val module: qg.a_2 = b_2.b {
        declareDependencies(it)
    }

    // Registers each tariff dependency as a factory definition in the root scope.
    private fun declareDependencies(targetModule: qg.a_2) {
        // Every definition below is created with this same root scope qualifier.
        val companion = c_2.e

        // Factory kind: each resolution builds a fresh instance, so nothing is shared between
        // resolutions.
        val listenerKind = lg.d_2.Factory
        val listenerCreator: (ug.a_2, rg.a_2) -> TariffSelectionListener = { scope, params ->
            createPlaceholder(scope, params)
        }
        // The arguments are the scope qualifier, the bound type, no name qualifier, the creator,
        // the kind, and no secondary types.
        val listenerDefinition = lg.a_2(
            companion.a(),
            TariffSelectionListener::class,
            null,
            listenerCreator,
            listenerKind,
            emptyList()
        )
        val listenerFactory = og.a_2(listenerDefinition)
        // The factory is added to the module and then handed to lg.e_2. Each of the four blocks
        // repeats this same pair of calls.
        targetModule.f(listenerFactory)
        lg.e_2(targetModule, listenerFactory)

        val providerKind = lg.d_2.Factory
        val providerCreator: (ug.a_2, rg.a_2) -> TariffFactory = { scope, params ->
            createConfigProvider(scope, params)
        }
        val providerDefinition = lg.a_2(
            companion.a(),
            TariffFactory::class,
            null,
            providerCreator,
            providerKind,
            emptyList()
        )
        val providerFactory = og.a_2(providerDefinition)
        targetModule.f(providerFactory)
        lg.e_2(targetModule, providerFactory)

        val viewModelKind = lg.d_2.Factory
        val viewModelCreator: (ug.a_2, rg.a_2) -> TariffListViewModel = { scope, params ->
            createSubscriptionPresenter(scope, params)
        }
        val viewModelDefinition = lg.a_2(
            companion.a(),
            TariffListViewModel::class,
            null,
            viewModelCreator,
            viewModelKind,
            emptyList()
        )
        val viewModelFactory = og.a_2(viewModelDefinition)
        targetModule.f(viewModelFactory)
        lg.e_2(targetModule, viewModelFactory)

        val dataSourceKind = lg.d_2.Factory
        val dataSourceCreator: (ug.a_2, rg.a_2) -> TariffDataSource = { scope, params ->
            createOfferRepository(scope, params)
        }
        val dataSourceDefinition = lg.a_2(
            companion.a(),
            TariffDataSource::class,
            null,
            dataSourceCreator,
            dataSourceKind,
            emptyList()
        )
        val dataSourceFactory = og.a_2(dataSourceDefinition)
        targetModule.f(dataSourceFactory)
        lg.e_2(targetModule, dataSourceFactory)
    }

    private fun createPlaceholder(
        scope: ug.a_2,
        params: rg.a_2
    ): TariffSelectionListener {
        return TariffsCarouselImpl()
    }

    private fun createConfigProvider(
        scope: ug.a_2,
        params: rg.a_2
    ): TariffFactory {
        // Repositories come from the scope, and the application context is taken through Zf.b_2.
        return TariffFactory(
            scope.e(FlagrConfigRepository::class, null, null) as FlagrConfigRepository,
            scope.e(AuthSession::class, null, null) as AuthSession,
            Zf.b_2.a(scope).getApplicationContext()
        )
    }

    /**
     * Resolves TariffFactory and TariffDataSource, both registered above. Each call therefore
     * builds new instances of them.
     */
    private fun createSubscriptionPresenter(
        scope: ug.a_2,
        params: rg.a_2
    ): TariffListViewModel {
        // Dependencies are resolved in this order before the view model is built.
        val tariffFactory = scope.e(TariffFactory::class, null, null) as TariffFactory
        val interactor = scope.e(SubscriptionInteractor::class, null, null) as SubscriptionInteractor
        val solteTiaRepository = scope.e(SolteTiaRepository::class, null, null) as SolteTiaRepository
        val repository = scope.e(FlagrConfigRepository::class, null, null) as FlagrConfigRepository
        val metricLogger = scope.e(AppMetricLogger::class, null, null) as AppMetricLogger
        val packageApi = scope.e(LorroDorApi::class, null, null) as LorroDorApi
        val pricingRepository = scope.e(PricingRepository::class, null, null) as PricingRepository
        val dataSource = scope.e(TariffDataSource::class, null, null) as TariffDataSource
        // Argument order differs from resolution order: packageApi comes third here. Match the
        // constructor signature, not the local variable order.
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
        scope: ug.a_2,
        params: rg.a_2
    ): TariffDataSource {
        // Returns the TariffFilterImpl implementation behind the TariffDataSource type.
        return TariffFilterImpl(
            scope.e(FlagrConfigRepository::class, null, null) as FlagrConfigRepository,
            scope.e(BuildInfo::class, null, null) as BuildInfo,
            scope.e(SubscriptionInteractor::class, null, null) as SubscriptionInteractor
        )
    }
}
