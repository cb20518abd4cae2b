package ru.altavan.data_powerbank.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A factory class for instantiating an object by resolving its dependencies through Koin.
 * This class implements the Function0 interface, enabling it to be used as a factory function.
 * Optionally, a qualifier and parameters can be provided to specialize the instantiation.
 */
internal class SollaTraModelsServiceInitializer(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<ClientIdProvider> {
    /**
     * Called once by the holder's Lazy, which keeps the resolved instance.
     */
    override fun invoke(): ClientIdProvider {
        // A KoinScopeComponent resolves from its own scope, otherwise the root scope of the
        // component's Koin is used.
        val koin = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
        // Throws if nothing is bound for ClientIdProvider with this qualifier; the parameters
        // reach only the matching definition.
        return koin.get(ClientIdProvider::class, qualifier, parameters)
    }
}
