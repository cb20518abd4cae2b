package ru.altavan.data_gatewayclient.impl

import jg.a_2
import jg.b_2
import ru.altavan.core_logger.api.Logger

/** Initializes lazy Logger */
class BePaidLoggerInitializer(
    private val koinComponent: a_2,
    private val qualifier: sg.a_2?,
    private val parameters: (() -> Any?)?
) : (() -> Logger) {
    /**
     * Same resolution as LoggerLazyInitializer: the component's own scope if it has one, otherwise
     * the root scope.
     */
    override fun invoke(): Logger {

        // resolve the scope to use
        val scope = if (koinComponent is b_2) {
            koinComponent.a()
        } else {
            // by default we use the root scope
            koinComponent.getKoin().g().d()
        }

        // Resolution fails at first use, not at construction, if no Logger binding exists.
        return scope.e(Logger::class, qualifier, parameters)
    }
}
