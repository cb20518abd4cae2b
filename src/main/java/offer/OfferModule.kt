/*
 * Koin wiring for the LorroDor screens: one shared navigator, a mapper made per request, and three
 * view models. Each view model takes its argument from the parameters given when it is requested
 * (params.get()) and resolves everything else from the graph.
 */
package offer

import app.lorrodor.LorroDorDetailsViewModel
import app.mapper.LorroDorMapper
import app.subscription.offer.SubscriptionViewModel
import app.tariff.navigation.LorroDorNavigator
import app.tariff4.LorroDorViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import unnamed.LorroDorRouter

/**
 * Tariff packages and special offers: the navigator that opens the package, package details and
 * combo offer sheets, and the view models of those sheets (each takes its sheet's argument).
 */
class OfferModule {

    val module: Module = module {
        // single: one LorroDorRouter for the whole container, so every screen navigates through
        // the same instance.
        single<LorroDorNavigator> { LorroDorRouter(get()) }
        // factory: a new mapper on each get(), including each time a LorroDorViewModel is built.
        factory { LorroDorMapper() }
        viewModel { params ->
            LorroDorViewModel(
                lorroDorInteractor = get(),
                lorroDorMapper = get(),
                citiesRepository = get(),
                cardInteractor = get(),
                lorroDorArgument = params.get(),
                flagrConfigRepository = get(),
                appMetricLogger = get(),
                subscriptionInteractor = get(),
                dataStoreRepository = get(),
            )
        }
        viewModel { params -> LorroDorDetailsViewModel(argument = params.get(), citiesRepository = get()) }
        // packageId is read from params by type. If that parameter is missing or of another type,
        // creating the view model fails.
        viewModel { params ->
            SubscriptionViewModel(
                packageId = params.get(),
                subscriptionInteractor = get(),
                lorroDorInteractor = get(),
                flagrConfigRepository = get(),
                dataStoreRepository = get(),
            )
        }
    }
}
