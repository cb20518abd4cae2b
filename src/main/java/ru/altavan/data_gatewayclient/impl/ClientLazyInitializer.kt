/*
 * Supplies a ClientIdProvider from Koin for a lazy delegate. It resolves through the component's
 * own scope when the component is a KoinScopeComponent, and through the root scope otherwise. The
 * qualifier and parameters are forwarded unchanged.
 */
package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import app.auth2.ClientIdProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/** Initializes lazy ClientIdProvider */
class ClientLazyInitializer(
    private val koinComponent: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> ClientIdProvider) {
    override fun invoke(): ClientIdProvider {

        // resolve the scope to use
        val scope = if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            // by default we use the root scope
            koinComponent.getKoin().scopeRegistry.rootScope
        }

        // The Koin lookup runs on every call of invoke; keeping the result is up to the delegate
        // that uses this initializer.
        return scope.get(ClientIdProvider::class, qualifier, parameters)
    }
}
