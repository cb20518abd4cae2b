/*
 * Suspend lambda over a CoroutineScope that returns the fingerprint repository's session id
 * without suspending. invoke builds a fresh instance through create and runs invokeSuspend.
 * invokeSuspend first rethrows any failure passed in, then reads fingerPrinter.sessionId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class FingerprintFetchSafeTask(
    val fingerprintRepository: FingerprintRepository,
    completion: Continuation<kotlin.Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<kotlin.Any?>, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> =
        FingerprintFetchSafeTask(fingerprintRepository, completion as Continuation<kotlin.Any?>)

    override operator fun invoke(scope: CoroutineScope, continuation: Continuation<kotlin.Any?>): Any? =
        (create(scope, continuation) as FingerprintFetchSafeTask).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        result.getOrThrow()
        // The value is returned directly, so callers never get COROUTINE_SUSPENDED from this
        // lambda.
        return fingerprintRepository.fingerPrinter.sessionId
    }
}
