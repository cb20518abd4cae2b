/*
 * Records timing logs and metrics for the map screen. init logs a screen-view metric, then a
 * cold-start duration measured from the app start timestamp, then an info log that the screen
 * opened. onMapScreenLoaded logs a second cold-start duration and ends the cold-start APM trace.
 * dispose logs an endless-loading metric. init and onMapScreenLoaded run on the injected
 * dispatcher, and two boolean flags hold each cold-start log to one send per tracker instance.
 */
package alvavik

import apm.ApmRepository
import apm.TraceFlow
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import actions.LabelActions
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.LoggerFlagsManager
import ru.altavan.core_logger.api.withAction

class ColdStartMapTracker(
    private val loggerFlagsManager: LoggerFlagsManager,
    private val appMetricLogger: AppMetricLogger,
    private val logger: Logger,
    private val apmRepository: ApmRepository,
    private val dispatcher: CoroutineDispatcher
) : LabelActions {

    private companion object

    /**
     * Set only after the log is sent, so repeated init calls on the same instance skip the
     * cold-start log.
     */
    private var screenLoggedColdStart = false
    private var mapLoggedColdStart = false

    override suspend fun init() {
        withContext(dispatcher) {
            appMetricLogger.logEvent(AppMetricEvent.MAP_SCREEN_VIEW)
            // With no start timestamp, nothing is logged and the flag stays false, so a later call
            // that has a timestamp can still log.
            loggerFlagsManager.startAppTimeStamp?.let { coldStartMapTimestamp ->
                if (!screenLoggedColdStart) {
                    // value_ms is the time elapsed since the start timestamp: a start of 1000 and
                    // a current time of 3500 give "2500".
                    logger
                        .createInfoLog("ColdStart")
                        .withAction("cold_start_map_screen_loaded")
                        .withField("value_ms", (System.currentTimeMillis() - coldStartMapTimestamp).toString())
                        .withField("is_app_was_paused", loggerFlagsManager.getIsAppWasPaused().toString())
                        .withField("is_app_was_stopped", loggerFlagsManager.getIsAppWasStopped().toString())
                        .send()
                    screenLoggedColdStart = true
                }
            }
            // Sent on every init call, whether or not a cold-start log was sent.
            logger
                .createInfoLog("Map screen successfully opened")
                .withAction("start_map_screen_loaded")
                .send()
        }
    }

    override suspend fun onMapScreenLoaded() {
        withContext(dispatcher) {
            loggerFlagsManager.startAppTimeStamp?.let { coldStartMapTimestamp ->
                if (!mapLoggedColdStart) {
                    logger
                        .createInfoLog("ColdStart")
                        .withAction("cold_start_map_loaded")
                        .withField("value_ms", (System.currentTimeMillis() - coldStartMapTimestamp).toString())
                        .withField("is_app_was_paused", loggerFlagsManager.getIsAppWasPaused().toString())
                        .withField("is_app_was_stopped", loggerFlagsManager.getIsAppWasStopped().toString())
                        .send()
                    mapLoggedColdStart = true

                    // Reached only on the first logged map load with a timestamp, so the
                    // cold-start trace ends at most once per instance.
                    apmRepository.endFlow(TraceFlow.ColdStart)
                }
            }
        }
    }

    override suspend fun dispose() {
        // Unlike the other methods, this does not switch to the dispatcher and runs in the
        // caller's context.
        appMetricLogger.logEvent(AppMetricEvent.ENDLESS_LOADING_MAP)
    }
}
