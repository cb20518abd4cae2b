/*
 * Looks up a ClientIdProvider in Koin each time it is invoked. It checks the owner's own scope
 * first and falls back to the root scope, so it can serve as a lazy property's initializer.
 */
package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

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
