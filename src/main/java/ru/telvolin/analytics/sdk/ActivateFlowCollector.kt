/*
 * Forwards one remote config value into the repository's activeConfigChannel as a two-argument
 * suspend lambda. invoke builds a fresh instance through create, which keeps the config in field,
 * then starts invokeSuspend. The label field records whether emit has already been started, so a
 * suspended emit resumes into the label 1 branch.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.telvolin.analytics.sdk

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigData

internal class ActivateFlowCollector(
    val remoteConfigRepository: RemoteConfigRepository,
    completion: Continuation<kotlin.Any?>?
) : SuspendLambda(2, completion), Function2<MARemoteConfigData, Continuation<kotlin.Any?>, Any?> {
    var label: Int = 0

    /**
     * Holds the config that create stored; it is read only in the label 0 branch.
     */
    var field: kotlin.Any? = null

    @Suppress("UNCHECKED_CAST")
    override fun create(
        value: kotlin.Any?, completion: Continuation<*>
    ): Continuation<Unit> = ActivateFlowCollector(remoteConfigRepository, completion as Continuation<kotlin.Any?>).apply { field = value }

    override operator fun invoke(config: MARemoteConfigData, continuation: Continuation<kotlin.Any?>): Any? = (create(config, continuation) as ActivateFlowCollector).invokeSuspend(
        Result.success(Unit)
    )

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Label 0 starts the emit and label 1 is the resume after a suspended emit; any other
        // label means resume was called without invoke.
        when (label) {
            0 -> {
                result.getOrThrow()
                val config = field as MARemoteConfigData
                val emit: suspend (MARemoteConfigData) -> Unit = remoteConfigRepository.activeConfigChannel::emit
                label = 1
                // emit runs with this lambda as its continuation and resumes it at label 1
                if ((emit as (MARemoteConfigData, Continuation<kotlin.Any?>) -> Any?)(config, this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Rethrows a failure reported by emit instead of ignoring it.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
