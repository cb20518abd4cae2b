/*
 * Acts as a callable function type, so it can be passed wherever a ClientIdProvider factory lambda
 * is expected. Each invoke looks the provider up again, passing the stored qualifier and
 * parameters to scope.get.
 */
package ru.altavan.data_mos_id_auth.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [ClientIdProvider] from the component's own scope, or from the root scope otherwise.
 */
class VerificationServiceLookup(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> ClientIdProvider {

    override fun invoke(): ClientIdProvider {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            // A component without its own scope can only see definitions in the Koin root scope.
            component.getKoin().scopeRegistry.rootScope
        }
        return scope.get(ClientIdProvider::class, qualifier, parameters)
    }
}
