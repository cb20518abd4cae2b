/*
 * Groups Koin lookups for a Logger and a ClientIdProvider. Each holder's property runs its lookup
 * once, on first read, and then keeps the result.
 */
package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import ru.altavan.core_logger.api.Logger
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal object OperationsLookups {
    class LoggerHolder : KoinComponent {
        /**
         * The holder passes itself as owner; if the lookup throws, lazy stores nothing and the
         * next read tries again.
         */
        val logger: Logger by lazy(KoinPlatformTools.defaultLazyMode(), LoggerLookup(this, null, null))
    }

    class LoggerLookup(
        private val owner: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?,
    ) : Function0<Logger> {
        /**
         * An owner that is not a KoinScopeComponent, such as either holder here, reads from the
         * root scope.
         */
        override fun invoke(): Logger =
            ((owner as? KoinScopeComponent)?.scope
                ?: owner.getKoin().scopeRegistry.rootScope)
                .get(Logger::class, qualifier, parameters)
    }

    class KoinBridgeHolder : KoinComponent {
        /**
         * No qualifier or parameters are given, so the unqualified ClientIdProvider definition is
         * resolved, once per holder instance.
         */
        val koinBridge: ClientIdProvider by lazy(KoinPlatformTools.defaultLazyMode(), KoinBridgeLookup(this, null, null))
    }

    class KoinBridgeLookup(
        private val owner: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?,
    ) : Function0<ClientIdProvider> {
        override fun invoke(): ClientIdProvider =
            ((owner as? KoinScopeComponent)?.scope
                ?: owner.getKoin().scopeRegistry.rootScope)
                .get(ClientIdProvider::class, qualifier, parameters)
    }
}
