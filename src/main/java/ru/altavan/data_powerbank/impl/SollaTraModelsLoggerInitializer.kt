package ru.altavan.data_powerbank.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.altavan.core_logger.api.Logger

/**
 * A factory class for instantiating an object by resolving its dependencies through Koin.
 * This class implements the Function0 interface, enabling it to be used as a factory function.
 * Optionally, a qualifier and parameters can be provided to specialize the instantiation.
 */
internal class SollaTraModelsLoggerInitializer(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Logger> {
    /**
     * No caching happens here, because the holder's Lazy makes sure this runs once per holder.
     */
    override fun invoke(): Logger {
        // A scope component resolves within its own scope, any other component within the root
        // scope, so bindings that exist only in one scope stay invisible to the other.
        val koin = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
        // Koin throws when no Logger matches, and the parameters are passed through as given.
        return koin.get(Logger::class, qualifier, parameters)
    }
}
