/*
 * Koin component whose Logger is resolved lazily through inject on first access.
 */
package ru.altavan.core_flagr.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.altavan.core_logger.api.Logger

internal class TelvoFenRepositoryImplGetTelvoFenInvokeSuspendInlinedMapToResultDefaultClosure2x2 : KoinComponent {
    val logger: Logger by inject()
}
