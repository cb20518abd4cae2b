/*
 * The holder and the lookups here are independent. LoggerHolder reads its Logger once through
 * LoggerLookup and caches it, while KoinBridgeLookup runs a new Scope.get on every call.
 */
package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import ru.altavan.core_logger.api.Logger
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Зависимости из Koin для запроса бонусов профиля. */
internal object ProfileBonusesLookups {
    class LoggerHolder : KoinComponent {
        /**
         * Passing this as owner means this plain KoinComponent holder resolves from the root
         * scope.
         */
        val logger: Logger by lazy(KoinPlatformTools.defaultLazyMode(), LoggerLookup(this, null, null))
    }

    /**
     * Qualifier and parameters are stored as given and forwarded unchanged to Scope.get.
     */
    class LoggerLookup(
        private val owner: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?,
    ) : Function0<Logger> {
        /**
         * This uses the owner's scope when it is KoinScopeComponent, otherwise the root scope.
         */
        override fun invoke(): Logger =
            ((owner as? KoinScopeComponent)?.scope
                ?: owner.getKoin().scopeRegistry.rootScope)
                .get(Logger::class, qualifier, parameters)
    }

    /**
     * No holder in this object caches the provider, so each invoke makes a new Scope.get call.
     */
    class KoinBridgeLookup(
        private val owner: KoinComponent,
        private val qualifier: Qualifier?,
        private val parameters: (() -> ParametersHolder)?,
    ) : Function0<ClientIdProvider> {
        /**
         * When the owner is not a KoinScopeComponent, the root scope is used, and get throws if no
         * ClientIdProvider definition matches the qualifier.
         */
        override fun invoke(): ClientIdProvider =
            ((owner as? KoinScopeComponent)?.scope
                ?: owner.getKoin().scopeRegistry.rootScope)
                .get(ClientIdProvider::class, qualifier, parameters)
    }
}
