package geolocation2

import kotlinx.coroutines.CoroutineScope
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

// Sends a "geo_errors" log entry when subscribing to geolocation updates fails.
class GeoErrorLogger(
    private val fusedLocationManager: FusedLocationManager,
    private val throwable: Throwable
) : suspend (CoroutineScope) -> Unit {

    /**
     * The class implements the suspend function type, so an instance can be launched or passed
     * wherever a suspend block taking a CoroutineScope is expected.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // A throwable without a message is logged with an empty string, and the type and action
        // tags are attached to the log before send is called.
        fusedLocationManager
            .logger
            .createErrorLog(
                throwable.message ?: "",
                throwable
            )
            .withType("geo_errors")
            .withAction("subscribe_geolocation_error")
            .send()
    }

}
