/*
 * Sends one error log for a failed location subscription through the owner's logger, with a fixed
 * type and action.
 */
package geolocation2

import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

@Suppress("FunctionName")
internal class ErrorLogAction(
    private val owner: FusedGeolocationManager,
    private val throwable: Throwable,
) {
    suspend operator fun invoke() {
        // A null message becomes an empty string.
        owner.logger.createErrorLog(throwable.message.orEmpty(), throwable)
            .withType("geo_errors")
            .withAction("subscribe_geolocation_error_hms")
            .send()
    }
}
