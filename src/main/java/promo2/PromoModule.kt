/*
 * Registers the promo code feature's dependencies with Koin: a shared navigator and a view model
 * that is created anew on each request. Both definitions go under the same root scope qualifier
 * and are indexed by their primary type, so callers resolve them by class alone. The view model's
 * definition reads two positional parameters from the caller and resolves a logger and a profile
 * repository from the scope. The navigator resolves only a build info object.
 */
package promo2

import buildinfo.BuildInfo
import promocode.PromocodeNavigatorImpl
import promocode2.PromoCodeViewModel
import promocode.nav.PromocodeNavigator
import ru.altavan.core_logger.api.GreylogEventSender
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_promocode.api.PromoArgument
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named
import org.koin.core.qualifier.StringQualifier

class PromoModule {
    /**
     * Passing false to module means no definition here is created eagerly when Koin starts, and
     * each is built on first lookup.
     */
    val module: Module = module(false) { definePromoModule(this) }

    companion object {
        private fun definePromoModule(module: Module) {
            // Navigator: singleton definition in the root scope
            val navigatorDefinition: (Scope, ParametersHolder) -> PromocodeNavigator =
                { scope, parametersHolder -> createService(scope, parametersHolder) }
            // One qualifier object is reused for both definitions, so the navigator and the view
            // model are registered against the same root scope.
            val scopeRegistry = named("_root_")
            val navigatorScopeQualifier: StringQualifier = scopeRegistry
            val navigatorFactory = SingleInstanceFactory(
                BeanDefinition(
                    navigatorScopeQualifier,
                    PromocodeNavigator::class,
                    null,
                    navigatorDefinition,
                    Kind.Singleton,
                    emptyList()
                )
            )
            // Indexing under the primary type is what lets a later lookup of PromocodeNavigator,
            // with no qualifier, find this factory.
            module.indexPrimaryType(navigatorFactory)
            if (false) {
                module.prepareForCreationAtStart(navigatorFactory)
            }
            KoinDefinition(module, navigatorFactory)

            // View model: factory definition in the root scope
            val viewModelDefinition: (Scope, ParametersHolder) -> PromoCodeViewModel =
                { scope, parametersHolder -> createPromoViewModel(scope, parametersHolder) }
            val viewModelScopeQualifier: StringQualifier = scopeRegistry
            // A factory instance factory runs the definition lambda on every lookup, so each
            // request gets its own view model.
            val viewModelFactory = FactoryInstanceFactory(
                BeanDefinition(
                    viewModelScopeQualifier,
                    PromoCodeViewModel::class,
                    null,
                    viewModelDefinition,
                    Kind.Factory,
                    emptyList()
                )
            )
            module.indexPrimaryType(viewModelFactory)
            KoinDefinition(module, viewModelFactory)
        }

        /**
         * The navigator needs only BuildInfo from the scope and ignores any passed parameters.
         * Because the factory is a singleton, this runs once.
         */
        private fun createService(scope: Scope, parametersHolder: ParametersHolder): PromocodeNavigator =
            PromocodeNavigatorImpl(scope.get<BuildInfo>(BuildInfo::class, null, null))

        private fun createPromoViewModel(scope: Scope, parametersHolder: ParametersHolder): PromoCodeViewModel {
            // Positional parameters: promo argument first, then the boolean flag
            val argument = parametersHolder.elementAt(0, PromoArgument::class) as PromoArgument
            val flag = parametersHolder.elementAt(1, Boolean::class) as Boolean
            return PromoCodeViewModel(
                argument,
                flag,
                scope.get<GreylogEventSender>(GreylogEventSender::class, null, null),
                scope.get<ProfileRepository>(ProfileRepository::class, null, null)
            )
        }
    }
}
