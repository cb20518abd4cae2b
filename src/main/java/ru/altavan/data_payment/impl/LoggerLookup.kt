package ru.altavan.data_payment.impl

import jg.a_2
import ru.altavan.core_logger.api.Logger

/**
 * Берёт Logger из scope компонента, иначе из root scope Koin.
 */
class LoggerLookup(
    private val owner: a_2,
    private val qualifier: sg.a_2?,
    private val parameters: (() -> Any)?,
) : Function0<Logger> {
    /**
     * A component scope, when the owner has one, takes priority over the root scope.
     */
    override fun invoke(): Logger =
        ((owner as? jg.b_2)?.a()
            ?: owner.getKoin().g().d())
            .e(Logger::class, qualifier, parameters)
}
