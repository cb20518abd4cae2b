package ru.altavan.data_gatewayclient.impl

import jg.a_2
import jg.b_2
import app.auth2.ClientIdProvider

/** Initializes lazy ClientIdProvider */
class ClientLazyInitializer(
    private val koinComponent: a_2,
    private val qualifier: sg.a_2?,
    private val parameters: (() -> Any?)?
) : (() -> ClientIdProvider) {
    /**
     * Scoped components resolve from their own scope, others from the root scope; qualifier and
     * parameters pass through unchanged.
     */
    override fun invoke(): ClientIdProvider {

        // resolve the scope to use
        val scope = if (koinComponent is b_2) {
            koinComponent.a()
        } else {
            // by default we use the root scope
            koinComponent.getKoin().g().d()
        }

        // Resolution happens on the first read of client, so a missing binding fails only then.
        return scope.e(ClientIdProvider::class, qualifier, parameters)
    }
}
