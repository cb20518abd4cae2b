/*
 * Suspend function object that emits exactly one item into the repository's callUiEvents: a
 * CallUiData built from callUi when it is present, otherwise null.
 */
package ru.altavan.data_libverify_auth.impl

import kotlinx.coroutines.CoroutineScope
import ru.pelraro.libverify.api.e_2
import ru.altavan.data_libverify_auth.api.entity.CallUiData

internal class CallUiEmitter(
    private val callUi: e_2.d_2?,
    private val repository: LibverifyRepositoryImpl
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (callUi != null) {
            repository.callUiEvents.emit(CallUiData(callUi.a()))
        } else {
            // Null is emitted explicitly, so collectors get a value in both branches.
            repository.callUiEvents.emit(null as CallUiData?)
        }
    }
}
