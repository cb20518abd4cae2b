/*
 * Supplies a Logger from Koin for a lazy delegate. It resolves through the component's own scope
 * when the component is a KoinScopeComponent, and through the root scope otherwise. The qualifier
 * and parameters are forwarded unchanged.
 */
package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import ru.altavan.core_logger.api.Logger
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Initializes lazy Logger */
class LoggerLazyInitializer(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> Logger) {
    override fun invoke(): Logger {

        // resolve the scope to use
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            // by default we use the root scope
            koinComponent.getKoin().scopeRegistry.rootScope
        }

        // The Koin lookup runs on every call of invoke; keeping the result is up to the delegate
        // that uses this initializer.
        return scope.get(Logger::class, qualifier, parameters)
    }
}
