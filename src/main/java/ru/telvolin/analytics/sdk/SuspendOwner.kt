@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.analytics.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.BaseContinuationImpl

/**
 * The container's config part (SdkDependencies.configValidator) as the leftovers of its compiled
 * suspend functions call it (OwnerContinuation2, ScopeContinuation, ConfigRepositoryProvider): two
 * suspending steps, and the static entries those state machines re-enter.
 */
interface SuspendOwner {

    suspend fun handle(): Any?

    suspend fun resume(): Any?

    companion object {
        /**
         * Runs the step for a state machine that re-enters with itself: the step completes straight
         * into that machine's own completion, so the caller is resumed once, by the step.
         */
        @JvmStatic
        fun handle(owner: SuspendOwner, continuation: Continuation<Any?>): Any? =
            runStep(owner::handle, continuation)

        @JvmStatic
        fun resume(owner: SuspendOwner, continuation: Continuation<Any?>): Any? =
            runStep(owner::resume, continuation)

        @Suppress("UNCHECKED_CAST")
        internal fun runStep(step: suspend () -> Any?, continuation: Continuation<Any?>): Any? {
            val completion = (continuation as? BaseContinuationImpl)?.completion ?: continuation
            return (step as (Continuation<Any?>) -> Any?)(completion)
        }
    }
}
