/*
 * Builds a Koin module whose two definitions create a new SolmeNoNavigator or SolmeNoViewModel
 * each time one is requested. The navigator is a SolmeNoNavigatorImpl over the BuildInfo resolved
 * from Koin. The view model combines a SolmeNoArgument, which the caller must pass as the first
 * injection parameter, with a RedirectHandler resolved from Koin.
 */
package landing.di

import app.info.landing.SolmeNoNavigator
import app.payment.ui3.RedirectHandler
import buildinfo.BuildInfo
import solmeno.SolmeNoViewModel
import solmeno.impl.SolmeNoNavigatorImpl
import ru.altavan.fenridex.api.SolmeNoArgument
import kotlin.reflect.KClass
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

class SolmeNoFeatureModule {
    val module: Module = module(false) {
        declareFeature(this)
    }

    // Registers the navigator and the view model as factory definitions in the root scope.
    private fun declareFeature(module: Module) {
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            // The scope qualifier is named("_root_") and the definition qualifier is null, so
            // resolving SolmeNoNavigator by type in the root scope hits this entry.
            val definition2 = BeanDefinition<SolmeNoNavigator>(
                named("_root_"),
                SolmeNoNavigator::class,
                null,
                { params: ParametersHolder -> this.createSolmeNoFactory(params) },
                Kind.Factory,
                secondaryTypes2
            )
            val single2 = FactoryInstanceFactory<SolmeNoNavigator>(definition2)
            module1.indexPrimaryType(single2)
            KoinDefinition(module1, single2)
            single2
        }
        run {
            val module1 = module
            val secondaryTypes2 = emptyList<KClass<*>>()
            val definition2 = BeanDefinition<SolmeNoViewModel>(
                named("_root_"),
                SolmeNoViewModel::class,
                null,
                { params: ParametersHolder -> this.createSolmeNoViewModel(params) },
                Kind.Factory,
                secondaryTypes2
            )
            val single3 = FactoryInstanceFactory<SolmeNoViewModel>(definition2)
            module1.indexPrimaryType(single3)
            KoinDefinition(module1, single3)
            single3
        }
    }
    /**
     * Ignores params; creation fails with Koin's missing-definition error if no BuildInfo is
     * registered.
     */
    private fun Scope.createSolmeNoFactory(params: ParametersHolder): SolmeNoNavigator {
        return SolmeNoNavigatorImpl(get<BuildInfo>(BuildInfo::class, null, null))
    }
    private fun Scope.createSolmeNoViewModel(params: ParametersHolder): SolmeNoViewModel {
        // The first argument is read from the injection parameters at index 0 before
        // RedirectHandler is resolved, so a request made without at least one parameter fails at
        // this point.
        return SolmeNoViewModel(
            params.elementAt<SolmeNoArgument>(0, SolmeNoArgument::class),
            get<RedirectHandler>(RedirectHandler::class, null, null)
        )
    }
}
