/*
 * Registers the subscription services with Koin by having the `module` property pass its DSL
 * receiver to `defineModule`. Each definition lambda runs with `Scope` as receiver, so every
 * `get()` resolves a constructor argument from the container by its inferred type.
 */
package app.subscription

import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.module
import subscription.SubscriptionActions
import subscription.SubscriptionMapper
import subscription.SubscriptionState

class SubscriptionKoinModule {

    val module = module {
        defineModule(this)
    }

    private fun defineModule(koinModule: Module) {
        val createActionsService: Scope.(ParametersHolder) -> SubscriptionActions = {
            SubscriptionPromoChecker(get(), get(), get())
        }

        val createFlagrSource: Scope.(ParametersHolder) -> SubscriptionState = {
            SubscriptionFreezeService(get(), get())
        }

        val createViewMapper: Scope.(ParametersHolder) -> SubscriptionMapper = {
            SubscriptionViewMapper(get())
        }

        // `SubscriptionActions` and `SubscriptionState` are singletons: one instance each, shared
        // by every caller in the container.
        koinModule.single<SubscriptionActions>(definition = createActionsService)
        koinModule.single<SubscriptionState>(definition = createFlagrSource)
        // Factory scope: every request for `SubscriptionMapper` builds a new
        // `SubscriptionViewMapper`.
        koinModule.factory<SubscriptionMapper>(definition = createViewMapper)
    }
}
