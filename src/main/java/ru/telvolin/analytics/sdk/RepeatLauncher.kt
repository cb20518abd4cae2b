/*
 * Starts a coroutine under one fixed registry id, so a second fetch job is not launched while one
 * is registered.
 */
package ru.telvolin.analytics.sdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal object RepeatLauncher {
    private const val FETCH_JOB_ID = "fetchRemoteConfigJobId"

    @JvmStatic
    fun launchRepeating(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit) {
        val registry = JobRegistry
        when (StartupAction.SKIP) {
            StartupAction.SKIP -> {
                // Launches and registers only when find returns null for the id; otherwise block
                // is not run at all.
                if (registry.find(FETCH_JOB_ID) == null) {
                    registry.register(FETCH_JOB_ID, scope.launch(block = block))
                }
            }

            else -> {
                registry.find(FETCH_JOB_ID)?.cancel()
                registry.register(FETCH_JOB_ID, scope.launch(block = block))
            }
        }
    }
}
