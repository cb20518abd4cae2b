/*
 * Fans out one coroutine per endpoint from impl.getRequestEndpoints(), each running a
 * FlagrConfigUpdateJob that shares the same continuation, and records each Job in impl.requestJobs
 * under a fresh UUID string.
 */
package ru.altavan.core_flagr.impl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.UUID
import kotlinx.coroutines.CancellableContinuation

/**
 * Launches one request job per endpoint and registers it under a random request id.
 */
internal class FlagrConfigRepositoryImplUpdateConfigsClosure2x1x1(
    private val impl: FlagrConfigRepositoryImpl,
    private val phoneNumber: String?,
    private val profileData: Map<String, Any?>?,
    private val continuation: CancellableContinuation<Unit>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Jobs launch in impl.scope, not in the passed scope, so this block returns without waiting
     * for them.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // An empty endpoint list starts no job and leaves requestJobs unchanged.
        impl.getRequestEndpoints().forEach { endpoint ->
            val requestId = UUID.randomUUID().toString()

            val job = impl.scope.launch(
                block = FlagrConfigUpdateJob(
                    impl,
                    phoneNumber,
                    profileData,
                    endpoint,
                    continuation,
                    requestId,
                ),
            )

            impl.requestJobs[requestId] = job
        }
    }
}
