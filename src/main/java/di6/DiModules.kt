/*
 * Builds a Koin module that binds a navigator singleton and two view-model factories, passing the
 * constructor's version values into the activation store. The module is built once per DiModules
 * instance; the private Scope extensions run inside each factory lambda, take positional
 * parameters from the caller and resolve every other dependency with get().
 */
package di6

import app.activation.PowerbankActivationStore
import app.powerbank.rent.SollaTraFeature
import navigation2.StationNavigator
import navigation3.SollaTraNavigatorImpl
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument

class DiModules(
    versionCode: Int,
    versionName: String
) {

    /**
     * Built at construction, so versionName and versionCode are captured once and reused for every
     * store created.
     */
    val module: Module = module {
        declareModules(versionName, versionCode)
    }

    private fun Module.declareModules(versionName: String, versionCode: Int) {
        // single yields one shared SollaTraNavigatorImpl, whose only dependency comes from the
        // container.
        single<StationNavigator> { SollaTraNavigatorImpl(get()) }

        // Callers must pass a SollaTraArgument as the first parameter; elementAt fails when it is
        // missing or of another type.
        viewModel<SollaTraFeature> { provideViewModel(it) }

        viewModel<PowerbankActivationStore> {
            provideFeatureModel(it, versionName, versionCode)
        }
    }

    private fun Scope.provideViewModel(
        params: ParametersHolder
    ): SollaTraFeature {
        return SollaTraFeature(
            sollaTraArgument = params.elementAt(0, SollaTraArgument::class),
            cardInteractor = get(),
            orderingPbRepository = get(),
            geolocationManager = get(),
            flagrConfigRepository = get(),
            appMetricLogger = get(),
            sollaTraModelsInteractor = get(),
            subscriptionRepository = get(),
            powerbankRepository = get(),
            screenInteractor = get(),
            discountPromocodesInteractor = get()
        )

    }

    private fun Scope.provideFeatureModel(
        details: ParametersHolder,
        versionName: String,
        versionCode: Int
    ): PowerbankActivationStore {
        // Expects two String parameters: index 0 is the sollaTra number and index 1 the activity
        // id; elementAt fails if either is missing or not a String.
        return PowerbankActivationStore(
            sollaTraNumber = details.elementAt(0, String::class),
            pbActivityId = details.elementAt(1, String::class),
            versionName = versionName,
            versionCode = versionCode,
            socketInteractor = get(),
            zonesInteractor = get(),
            orderingPbRepository = get(),
            flagrConfigRepository = get(),
            appMetricLogger = get()
        )
    }
}
