package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import jg.a_2

class KoinBridgeLookup(
    private val owner: a_2,
    private val qualifier: sg.a_2?,
    private val parameters: (() -> Any)?,
) : Function0<ClientIdProvider> {
    /**
     * This resolves ClientIdProvider from the owner's scope if it has one, otherwise from the root
     * scope.
     */
    override fun invoke(): ClientIdProvider =
        ((owner as? jg.b_2)?.a()
            ?: owner.getKoin().g().d())
            .e(ClientIdProvider::class, qualifier, parameters)
}
