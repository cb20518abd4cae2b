package ru.altavan.data_gatewayclient.impl

import jg.a_2
import jg.b_2
import ru.altavan.core_logger.api.Logger

/** Initializes lazy Logger */
class LoggerLazyInitializer(
    private val koinComponent: a_2,
    private val qualifier: sg.a_2?,
    private val parameters: (() -> Any?)?
) : (() -> Logger) {
    /**
     * Components that carry their own scope resolve from it; all others resolve from the root
     * scope, with no qualifier or parameters here.
     */
    override fun invoke(): Logger {

        // resolve the scope to use
        val scope = if (koinComponent is b_2) {
            koinComponent.a()
        } else {
            // by default we use the root scope
            koinComponent.getKoin().g().d()
        }

        // Throws from Koin if no Logger is registered in the chosen scope.
        return scope.e(Logger::class, qualifier, parameters)
    }
}
