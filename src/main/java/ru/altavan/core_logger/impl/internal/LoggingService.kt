/*
 * Declares Retrofit suspend calls that post logging payloads and expect no response body; each
 * targets ".", so it resolves against the base URL, not a sub-path.
 */
package ru.altavan.core_logger.impl.internal

import retrofit2.http.Body
import retrofit2.http.POST
import ru.altavan.core_logger.impl.entity.EventLoggingEntity
import ru.altavan.core_logger.impl.entity.NetworkLoggingRequest
import ru.altavan.core_logger.impl.entity.NewEventLog

internal interface LoggingService {
    @POST(".")
    suspend fun sendEventLogs(
        @Body body: List<EventLoggingEntity>
    )

    @POST(".")
    suspend fun sendNetworkLogs(
        @Body body: List<NetworkLoggingRequest>
    )

    /**
     * Sends a single entry rather than a list.
     */
    @POST(".")
    suspend fun sendNewEventLog(
        @Body body: NewEventLog
    )
}
