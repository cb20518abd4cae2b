package promo2

import buildinfo.BuildInfo
import promocode.PromocodeNavigatorImpl
import promocode2.PromoCodeViewModel
import promocode.nav.PromocodeNavigator
import ru.altavan.core_logger.api.GreylogEventSender
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_promocode.api.PromoArgument

class PromoModule {
    val module: qg.a_2 = vg.b_2.b(false, { declaration: qg.a_2 -> definePromoModule(declaration) }, 1, null)

    companion object {
        private fun definePromoModule(module: qg.a_2) {
            // Navigator: singleton definition in the root scope
            val navigatorDefinition: (ug.a_2, rg.a_2) -> PromocodeNavigator =
                { scope, parametersHolder -> createService(scope, parametersHolder) }
            val scopeRegistry = tg.c_2.e
            val navigatorScopeQualifier: sg.c_2 = scopeRegistry.a()
            // Singleton definition, so every request for PromocodeNavigator in this scope returns
            // the same instance.
            val navigatorFactory = og.e_2(
                lg.a_2(
                    navigatorScopeQualifier,
                    PromocodeNavigator::class,
                    null,
                    navigatorDefinition,
                    lg.d_2.Singleton,
                    emptyList()
                )
            )
            module.f(navigatorFactory)
            // The definition is added a second time only when the module reports true here, so the
            // navigator is registered for eager creation as well.
            if (module.e()) {
                module.g(navigatorFactory)
            }
            lg.e_2(module, navigatorFactory)

            // View model: factory definition in the root scope
            val viewModelDefinition: (ug.a_2, rg.a_2) -> PromoCodeViewModel =
                { scope, parametersHolder -> createPromoViewModel(scope, parametersHolder) }
            val viewModelScopeQualifier: sg.c_2 = scopeRegistry.a()
            // Factory definition, so each resolution builds a fresh view model with its own
            // parameters instead of sharing one instance.
            val viewModelFactory = og.a_2(
                lg.a_2(
                    viewModelScopeQualifier,
                    PromoCodeViewModel::class,
                    null,
                    viewModelDefinition,
                    lg.d_2.Factory,
                    emptyList()
                )
            )
            module.f(viewModelFactory)
            lg.e_2(module, viewModelFactory)
        }

        // The parameters holder is ignored; the navigator only needs BuildInfo resolved from the
        // scope.
        private fun createService(scope: ug.a_2, parametersHolder: rg.a_2): PromocodeNavigator =
            PromocodeNavigatorImpl(scope.e(BuildInfo::class, null, null) as BuildInfo)

        private fun createPromoViewModel(scope: ug.a_2, parametersHolder: rg.a_2): PromoCodeViewModel {
            // Positional parameters: promo argument first, then the boolean flag
            val argument = parametersHolder.a(0, PromoArgument::class) as PromoArgument
            val flag = parametersHolder.a(1, Boolean::class) as Boolean
            return PromoCodeViewModel(
                argument,
                flag,
                scope.e(GreylogEventSender::class, null, null) as GreylogEventSender,
                scope.e(ProfileRepository::class, null, null) as ProfileRepository
            )
        }
    }
}
