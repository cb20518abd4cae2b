package ru.altavan.core_flagr.impl

import network.ErrorMessagesResolver

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Koin holder; the ErrorMessagesResolver is resolved lazily, on first access.
 */
internal class TelvoFenRepositoryImplGetTelvoFenInvokeSuspendInlinedMapToResultDefaultClosure2x3 : KoinComponent {
    val errorMessagesResolver: ErrorMessagesResolver by inject()
}
