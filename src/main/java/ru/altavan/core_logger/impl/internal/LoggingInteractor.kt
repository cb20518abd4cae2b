/*
 * Posts log events as JSON to EndpointResolver.kibanaUrl through the shared ApiFactory.httpClient.
 * Each send runs as a fire-and-forget coroutine, so callers never wait for it or see its outcome.
 */
package ru.altavan.core_logger.impl.internal

import buildinfo.BuildInfo
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import ru.altavan.core_logger.impl.entity.EventLoggingEntity

class LoggingInteractor(private val configurationRepository: BuildInfo) {

    /**
     * The scope is created on first use and runs on the IO dispatcher; SupervisorJob keeps one
     * failed launch from cancelling the others.
     */
    private val coroutineScope by lazy { CoroutineScope(Dispatchers.IO + SupervisorJob()) }

    @Deprecated("Use Logger instead")
    fun sendEventLog(event: EventLoggingEntity) {
        // Nothing is sent when isActive() returns true.
        if (configurationRepository.isActive()) return
        coroutineScope.launch {
            // runCatching discards any network or serialization failure, so a failed send is
            // dropped silently.
            runCatching {
                ApiFactory.httpClient.post(EndpointResolver.kibanaUrl) {
                    contentType(ContentType.Application.Json)
                    setBody(event)
                }
            }
        }
    }

    /**
     * Unlike sendEventLog, this sends without checking isActive().
     */
    fun sendNewEventLog(log: Map<String, Any>) {
        coroutineScope.launch {
            runCatching{
                ApiFactory.httpClient.post(EndpointResolver.kibanaUrl) {
                    contentType(ContentType.Application.Json)
                    setBody(log)
                }
            }
        }
    }
}
