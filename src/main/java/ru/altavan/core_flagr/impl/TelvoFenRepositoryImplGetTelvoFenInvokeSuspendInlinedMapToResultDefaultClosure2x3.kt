package ru.altavan.core_flagr.impl

import app.auth2.ClientIdProvider

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin holder; the error messages resolver (ClientIdProvider) is resolved lazily, on first access.
 */
internal class TelvoFenRepositoryImplGetTelvoFenInvokeSuspendInlinedMapToResultDefaultClosure2x3 : KoinComponent {
    val errorMessagesResolver: ClientIdProvider by inject()
}
