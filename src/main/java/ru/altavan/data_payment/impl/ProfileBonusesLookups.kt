package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import jg.a_2
import ru.altavan.core_logger.api.Logger

/** Зависимости из Koin для запроса бонусов профиля. */
internal object ProfileBonusesLookups {
    /**
     * The logger is resolved lazily from Koin and cached after the first read.
     */
    class LoggerHolder : a_2 {
        val logger: Logger by lazy(xg.c_2.a.b(), LoggerLookup(this, null, null))
    }

    class LoggerLookup(
        private val owner: a_2,
        private val qualifier: sg.a_2?,
        private val parameters: (() -> Any)?,
    ) : Function0<Logger> {
        /**
         * This uses the owner's scope when it is jg.b_2, otherwise the root scope.
         */
        override fun invoke(): Logger =
            ((owner as? jg.b_2)?.a()
                ?: owner.getKoin().g().d())
                .e(Logger::class, qualifier, parameters)
    }

    /**
     * This lookup resolves ClientIdProvider with the same scope order as LoggerLookup.
     */
    class KoinBridgeLookup(
        private val owner: a_2,
        private val qualifier: sg.a_2?,
        private val parameters: (() -> Any)?,
    ) : Function0<ClientIdProvider> {
        override fun invoke(): ClientIdProvider =
            ((owner as? jg.b_2)?.a()
                ?: owner.getKoin().g().d())
                .e(ClientIdProvider::class, qualifier, parameters)
    }
}
