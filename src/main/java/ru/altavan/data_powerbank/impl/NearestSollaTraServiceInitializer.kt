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
internal class NearestSollaTraServiceInitializer(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<ClientIdProvider> {
    /**
     * Runs once per Lazy instance; the holder keeps the result, so this lookup is not repeated.
     */
    override fun invoke(): ClientIdProvider {
        // A KoinScopeComponent uses its own scope, while other components fall back to the root
        // scope of their Koin instance.
        val koin = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
        // Throws if no ClientIdProvider is bound for this qualifier, and the parameters are given
        // only to that definition.
        return koin.get(ClientIdProvider::class, qualifier, parameters)
    }
}
