/*
 * Works as a Function0 that resolves a Logger again on every call, so a lazy property can use it
 * as its initializer.
 */
package ru.altavan.data_payment.impl

import org.koin.core.component.KoinComponent
import ru.altavan.core_logger.api.Logger
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Берёт Logger из scope компонента, иначе из root scope Koin.
 */
class LoggerLookup(
    private val owner: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) : Function0<Logger> {
    /**
     * Qualifier and parameters go to Scope.get unchanged; when both are null, the unqualified
     * Logger definition is used, and get throws if none exists.
     */
    override fun invoke(): Logger =
        ((owner as? KoinScopeComponent)?.scope
            ?: owner.getKoin().scopeRegistry.rootScope)
            .get(Logger::class, qualifier, parameters)
}
