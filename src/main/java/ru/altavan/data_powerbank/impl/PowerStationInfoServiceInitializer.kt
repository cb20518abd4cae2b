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
internal class PowerStationInfoServiceInitializer(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<ClientIdProvider> {
    /**
     * Runs only through the holder's Lazy, which stores the result so the lookup is done once.
     */
    override fun invoke(): ClientIdProvider {
        // A KoinScopeComponent reads from its own scope, while other components read from the root
        // scope of their Koin.
        val koin = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
        // Koin throws when no ClientIdProvider matches, and the parameters go only to that
        // definition.
        return koin.get(ClientIdProvider::class, qualifier, parameters)
    }
}
