/*
 * Exposes remote config operations by delegating to a RemoteConfigSource, passing
 * maRemoteConfigCfg for every fetch. The source's active and default values are mirrored as
 * StateFlows that start collecting at construction and read as an empty map until the source
 * emits. Callback variants run the suspend fetch through RepeatLauncher on a fresh scope built on
 * a SupervisorJob. Suspend variants return the source's result directly.
 */
package ru.telvolin.analytics.sdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONObject
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfig
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigCfg
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigData
import ru.telvolin.analytics.sdk.publicapi.remoteconfig.MARemoteConfigResult

internal class RemoteConfigClient(

    private val dispatcherProvider: DispatcherProvider,
    private val remoteConfigRepository: RemoteConfigSource,
    override var maRemoteConfigCfg: MARemoteConfigCfg,
) : MARemoteConfig {

    /**
     * SharingStarted.Eagerly starts collecting at once, so value holds the latest emission even
     * before anyone subscribes.
     */
    override val activeConfig: StateFlow<MARemoteConfigData> =
        remoteConfigRepository.activeConfig.stateIn(
            CoroutineScope(dispatcherProvider.getDispatcher()), SharingStarted.Eagerly, MARemoteConfigData(emptyMap())
        )
    override val defaultConfig: StateFlow<MARemoteConfigData> =
        remoteConfigRepository.defaultConfig.stateIn(
            CoroutineScope(dispatcherProvider.getDispatcher()), SharingStarted.Eagerly, MARemoteConfigData(emptyMap())
        )

    override suspend fun activate(): MARemoteConfigResult = remoteConfigRepository.activate()

    override fun fetchRemoteConfigValues(block: (MARemoteConfigResult) -> Unit) {
        // block runs inside the coroutine launched through RepeatLauncher, on the provided
        // dispatcher.
        RepeatLauncher.launchRepeating(kotlinx.coroutines.CoroutineScope(SupervisorJob() + dispatcherProvider.getDispatcher())) { block(fetchRemoteConfigValues()) }
    }

    override fun fetchRemoteConfigValuesAndActivate(block: (MARemoteConfigResult) -> Unit) {
        RepeatLauncher.launchRepeating(kotlinx.coroutines.CoroutineScope(SupervisorJob() + dispatcherProvider.getDispatcher())) {
                // The callback gets the fetch result before the config is activated
                block(fetchRemoteConfigValues())
                // The result of activate is neither passed to block nor returned.
                activate()
            }
    }

    // Reads the default values from a raw JSON resource
    @Suppress("TooGenericExceptionCaught")
    override suspend fun setDefaults(rawDefaults: Int, context: Context): MARemoteConfigResult = try {
        // Each top-level JSON value becomes its string form, so numbers and booleans turn into
        // text and nested objects or arrays into JSON text. Any failure while reading or parsing,
        // such as a missing resource or malformed JSON, is returned as Failure instead of being
        // thrown.
        context.resources
            .openRawResource(rawDefaults)
            .bufferedReader()
            .use { it.readText() }
            .let(::JSONObject)
            .run {
                keys()
                    .asSequence()
                    .map {
                        it to when {
                            !has(it) -> null
                            else -> get(it)
                        }.toString()
                    }
                    .toMap()
            }.let { remoteConfigRepository.applyValues(it) }
    } catch (t: Throwable) {
        MARemoteConfigResult.Failure(t)
    }

    override suspend fun setDefaults(rawDefaults: Map<String, String>): MARemoteConfigResult = remoteConfigRepository.applyValues(rawDefaults)

    override suspend fun fetchRemoteConfigValues(): MARemoteConfigResult = remoteConfigRepository.applyConfig(maRemoteConfigCfg)

    override suspend fun fetchRemoteConfigValuesAndActivate(): MARemoteConfigResult {
        // The fetch result is returned even when activation fails afterwards, and the result of
        // activate is dropped.
        val result = remoteConfigRepository.applyConfig(maRemoteConfigCfg)
        remoteConfigRepository.activate()
        return result
    }
}
