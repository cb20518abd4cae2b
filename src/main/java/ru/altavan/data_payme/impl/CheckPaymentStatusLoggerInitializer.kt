package ru.altavan.data_payme.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.altavan.core_logger.api.Logger

/**
 * Resolves the Logger from the component's own scope, or from the root scope
 * when the component has none.
 */
class CheckPaymentStatusLoggerInitializer(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> Any {
    /**
     * Returns Any so it can serve as a lazy initializer. Resolution honours the qualifier and
     * parameters in either scope.
     */
    override fun invoke(): Any =
        if (component is KoinScopeComponent) component.scope.get<Logger>(qualifier, parameters)
        else component.getKoin().get<Logger>(qualifier, parameters)
}
