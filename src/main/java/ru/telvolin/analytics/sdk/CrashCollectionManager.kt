/*
 * Keeps crash capture in step with configuration, sessions and auto-data, and hands stored crashes
 * to callers through process. Init launches three independent collectors, each on its own new
 * scope, that forward config, session and auto-data updates to the SessionController.
 */
package ru.telvolin.analytics.sdk

import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.telvolin.analytics.sdk.logger.Logger

internal class CrashCollectionManager(
    private val dispatchers: DispatcherProvider,
    private val configProvider: EventStateHolder,
    private val sessionRepository: SessionRepository,
    private val autoDataRepositoryCache: SdkDataSource,
    private val cachedCrashesDataSource: CachedCrashesDataSource,
    private val uncaughtExceptionsSource: SessionController,
) : OperationCallback {

    /**
     * Tracks whether collection is started. compareAndSet makes repeated identical configs start
     * or stop the source at most once per change.
     */
    private val collecting = AtomicBoolean(false)

    init {
        observeConfig()
        observeSessions()
        observeAutoData()
    }

    override suspend fun process(): List<CachedCrash>? {
        // Reads with whatever config state is current at the time of the call.
        return cachedCrashesDataSource.readAll(configProvider.state)
    }

    private fun observeConfig() {
        CoroutineScope(Job() + dispatchers.getDispatcher()).launch {
            configProvider.stateFlow.collect { config ->
                Logger.v(tag = "MTSA_CRASHES", message = "Config update")
                // The listener is refreshed on every config, even when the enabled flag is
                // unchanged.
                uncaughtExceptionsSource.setListener(config)
                if (config.crashReportingEnabled) {
                    Logger.d(tag = "MTSA_CRASHES", message = "startCollect")
                    if (collecting.compareAndSet(false, true)) {
                        uncaughtExceptionsSource.start()
                    }
                } else {
                    Logger.d(tag = "MTSA_CRASHES", message = "stopCollect")
                    if (collecting.compareAndSet(true, false)) {
                        uncaughtExceptionsSource.stop()
                    }
                }
            }
        }
    }

    private fun observeSessions() {
        CoroutineScope(Job() + dispatchers.getDispatcher()).launch {
            sessionRepository.getSessionState().collect { sessionData ->
                uncaughtExceptionsSource.saveSession(sessionData as Session?)
            }
        }
    }

    private fun observeAutoData() {
        CoroutineScope(Job() + dispatchers.getDispatcher()).launch {
            autoDataRepositoryCache.observeState().collect { sessionData ->
                uncaughtExceptionsSource.saveEvent(sessionData)
            }
        }
    }
}
