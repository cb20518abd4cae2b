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
internal class NearestSollaTraLoggerInitializer(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Logger> {
    /**
     * Each call performs a fresh lookup; caching is left to the Lazy in the holder.
     */
    override fun invoke(): Logger {
        // A scope component resolves from its own scope, any other component from the root scope,
        // so a scoped binding is seen only by scope components.
        val koin = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
        // Koin throws if no Logger matches the qualifier, and the parameters are passed on
        // unchanged.
        return koin.get(Logger::class, qualifier, parameters)
    }
}
