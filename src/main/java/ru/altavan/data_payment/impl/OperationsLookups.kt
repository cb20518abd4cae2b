package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import jg.a_2
import ru.altavan.core_logger.api.Logger

/**
 * These holders match the top-level ones but are nested here, so both names can exist in the same
 * package.
 */
internal object OperationsLookups {
    class LoggerHolder : a_2 {
        /**
         * The logger is created lazily on first use and reused afterwards.
         */
        val logger: Logger by lazy(xg.c_2.a.b(), LoggerLookup(this, null, null))
    }

    class LoggerLookup(
        private val owner: a_2,
        private val qualifier: sg.a_2?,
        private val parameters: (() -> Any)?,
    ) : Function0<Logger> {
        /**
         * The owner's own scope is preferred; the root Koin scope is the fallback.
         */
        override fun invoke(): Logger =
            ((owner as? jg.b_2)?.a()
                ?: owner.getKoin().g().d())
                .e(Logger::class, qualifier, parameters)
    }

    class KoinBridgeHolder : a_2 {
        /**
         * ClientIdProvider is resolved on first access, not when the holder is built.
         */
        val koinBridge: ClientIdProvider by lazy(xg.c_2.a.b(), KoinBridgeLookup(this, null, null))
    }

    class KoinBridgeLookup(
        private val owner: a_2,
        private val qualifier: sg.a_2?,
        private val parameters: (() -> Any)?,
    ) : Function0<ClientIdProvider> {
        /**
         * The same scope order as LoggerLookup applies, but for ClientIdProvider.
         */
        override fun invoke(): ClientIdProvider =
            ((owner as? jg.b_2)?.a()
                ?: owner.getKoin().g().d())
                .e(ClientIdProvider::class, qualifier, parameters)
    }
}
