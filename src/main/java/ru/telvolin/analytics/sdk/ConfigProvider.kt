/*
 * Holds the SDK's current configuration and publishes it to readers. setState merges an incoming
 * Configuration2 into the current one while holding the lock. It then builds a public parameter
 * map from the result, pushes the logger delegate and log level to Logger, and publishes the
 * merged value both as a plain field and through a StateFlow. reset clears only the public map:
 * getParams returns null until the next setState, while getState and the flow keep the last merged
 * config.
 */
package ru.telvolin.analytics.sdk

import android.util.Log
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.telvolin.analytics.sdk.logger.Logger

class ConfigProvider : EventStateHolder {
    /**
     * Starts as a default Configuration2, which is the base the first setState merges into.
     */
    private var currentConfig = Configuration2()
    /**
     * Stays null until the first setState and becomes null again after reset.
     */
    private var publicConfigMap: Map<String, Any>? = null
    private val lock = Any()

    private val configState = MutableStateFlow(Configuration2())

    private val configFlow: StateFlow<Configuration2> = configState.asStateFlow()

    override fun getParams(): Map<String, Any>? = publicConfigMap

    override fun getStateFlow(): StateFlow<Configuration2> = configFlow

    override fun getState(): Configuration2 = currentConfig

    override fun setState(configuration: Configuration2) {
        synchronized(lock) {
            Log.d(TAG, "Config update begin")
            // The previous config is passed to merge, so each update builds on whatever earlier
            // updates left.
            val newVar = ConfigMerger.merge(currentConfig, configuration)
            publicConfigMap = newVar.toPublicMap()
            // A null loggerDelegate keeps Logger's existing delegate, but the log level is
            // reapplied on every update.
            newVar.loggerDelegate?.let { Logger.setDelegate(it) }
            Logger.setLogLevel(newVar.logLevel)
            currentConfig = newVar
            configState.value = newVar
            // This message goes through Logger after the new level and delegate are set, so the
            // new settings already filter it.
            Logger.d(TAG, "Config update complete")
        }
    }

    override fun reset() {
        synchronized(lock) {
            Logger.d(TAG, "Reset last public config parameters")
            publicConfigMap = null
        }
    }

    /**
     * Copies six values from the merged config into a new map on each update.
     */
    private fun Configuration2.toPublicMap(): HashMap<String, Any> {
        val publicMap = HashMap<String, Any>()
        publicMap["networkTrafficEnabled"] = networkTrafficEnabled
        publicMap["crashReportingEnabled"] = crashReportingEnabled
        publicMap["appStartMetricEnabled"] = appStartMetricEnabled
        publicMap["eventStorageLimit"] = eventStorageLimit
        publicMap["activeTimeout"] = activeTimeout
        publicMap["backgroundTimeout"] = backgroundTimeout
        return publicMap
    }

    private companion object {
        private const val TAG = "MTSA_CONFIG"
    }
}
