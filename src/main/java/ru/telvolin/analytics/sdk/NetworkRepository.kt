/*
 * Thin layer over NetworkApi. Event batches are serialized to bytes before sending, the other
 * calls are passed straight through, and the connection-type flow is taken from the
 * StateFlowProvider once and handed out unchanged.
 */
package ru.telvolin.analytics.sdk

import android.net.Uri
import kotlinx.coroutines.flow.Flow
import ru.telvolin.analytics.sdk.proto.ListMessageRequest

internal class NetworkRepository(
    private val networkDataSource: NetworkApi,
    networkConnectionDataSource: StateFlowProvider
) : RemoteApi {
    /**
     * Obtained once at construction, so every getEventFlow call returns this same flow instance.
     */
    private val connectionFlow: Flow<NetworkConnectionType> = networkConnectionDataSource.getStateFlow()

    override fun getEventFlow(): Flow<NetworkConnectionType> = connectionFlow

    override suspend fun sendBatch(request: ListMessageRequest, serverUrl: String?): Response2<*> {
        // The protobuf request is turned into raw bytes here, so the network layer never sees the
        // message type.
        val payload = EventRequestPayload(request.toByteArray())
        return networkDataSource.parseResponseBody(payload, serverUrl)
    }

    override suspend fun sendRequest(url: String?, param: String?): Any? {
        return networkDataSource.executeRequest(url, param)
    }

    override suspend fun uploadFile(url: String?, param: Uri): Any? {
        return networkDataSource.fetchWithUri(url, param)
    }

    override suspend fun fetchResponse(
        apiKey: String?,
        serviceId: String,
        versionId: String
    ): ExperimentConfig {
        // Both casts are unchecked. If the result is not a Response2, or its data is not an
        // ExperimentConfig, a ClassCastException reaches the caller.
        return (networkDataSource.fetchWithParams(apiKey, serviceId, versionId) as Response2<*>).data as ExperimentConfig
    }
}
