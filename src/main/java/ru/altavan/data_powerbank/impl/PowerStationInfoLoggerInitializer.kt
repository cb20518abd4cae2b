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
internal class PowerStationInfoLoggerInitializer(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?): Function0<Logger> {
    /**
     * A fresh lookup happens on each call; the holder's Lazy limits this to a single run.
     */
    override fun invoke(): Logger {
        // Scope components use their own scope and all others use the root scope, so where a
        // binding is declared decides whether it is found.
        val koin = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
        // Throws if no Logger is bound for the qualifier; the parameters are forwarded unchanged.
        return koin.get(Logger::class, qualifier, parameters)
    }
}
