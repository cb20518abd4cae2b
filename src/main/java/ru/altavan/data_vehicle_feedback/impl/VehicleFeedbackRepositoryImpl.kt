package ru.altavan.data_vehicle_feedback.impl

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import com.google.gson.Gson
import feedback.VehicleFeedbackRepository
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.URLBuilder
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedBackResponse
import ru.altavan.data_vehicle_feedback.api.entity.VehicleFeedbackRequestBody

/**
 * Both calls build the base URL from endpointResolver.getAccessToken() followed by the gateway
 * config name, so that value must be a URL prefix without a trailing slash.
 */
class VehicleFeedbackRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : VehicleFeedbackRepository {

    /**
     * Returns Unit whatever happens: any thrown error, cancellation included, is caught and passed
     * to toErrorResponse, whose result is discarded, so callers never learn of a failure.
     */
    override suspend fun sendFeedback(body: VehicleFeedbackRequestBody) {
        withContext(dispatcher) {
            try {
                // The gateway name is read on every call, so a changed flag takes effect on the
                // next request.
                val gatewayConfig = flagrConfigRepository.getGatewayConfig().name
                httpClient.request {
                    method = HttpMethod.Post
                    url("${endpointResolver.getAccessToken()}/${gatewayConfig}/api/v1/vehiclefeedback")
                    contentType(ContentType.Application.Json)
                    setBody(body)
                }
            } catch (e: Throwable) {
                toErrorResponse(e)
            }
        }
    }

    override suspend fun getVehicleFeedbackOptions(type: String): ApiResult<List<VehicleFeedBackResponse>> =
        withContext(dispatcher) {
            try {
                val gatewayConfig = flagrConfigRepository.getGatewayConfig().name
                val response = httpClient.get(
                    "${endpointResolver.getAccessToken()}/${gatewayConfig}/api/v1/vehiclefeedback/options"
                ) {
                    // Appends vehicleType as a query parameter; ktor encodes it, and an empty
                    // string is still sent as an empty value.
                    url { this.addVehicleTypeParameter(type) }
                }
                // Status codes accepted as success besides 2xx
                val acceptedCodes = intArrayOf()
                try {
                    val rawBody = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    if (statusCode in 200..299 || response.status.value in acceptedCodes) {
                        // An empty 2xx body is treated as a failure rather than an empty list; the
                        // inner catch turns it into the generic error message.
                        if (rawBody.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The TypeToken subclass keeps the List element type that erasure would
                        // otherwise drop.
                        val responseType = VehicleFeedbackOptionsTypeToken().type
                        ApiResult.Success(gson.fromJson<List<VehicleFeedBackResponse>>(rawBody, responseType))
                    } else {
                        // A non-2xx body that fails to parse is logged with the raw body, URL,
                        // method and status, and then replaced by null; cancellation is not
                        // logged.
                        val errorResponse: ErrorResponse? = try {
                            gson.fromJson(rawBody, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            LoggerHolder().getLogger()
                                .createErrorLog("Server response parse body exception", e)
                                .withAction("parseError")
                                .withType("networkRequest")
                                .withField("raw_body", rawBody)
                                .withField("request_url", response.request.url)
                                .withField("request_method", response.request.method.value)
                                .withField("status_code", response.status.value)
                                .send()
                            null
                        }
                        val errorCode = response.status.value
                        // Uses the first message of the first error entry, falling back to the
                        // HTTP reason phrase, for example "Not Found" for 404.
                        val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description
                        ApiResult.Error(
                            message,
                            errorCode,
                            serverExceptionCode = errorResponse?.customServerExceptionCode?.name
                        )
                    }
                } catch (e: Exception) {
                    // Any exception while reading or decoding the body, including a JSON mismatch
                    // on 2xx, yields only the message from ClientIdProvider, with no status code.
                    ApiResult.Error(ServiceHolder().getService().getErrorMessage())
                }
            } catch (e: Throwable) {
                toErrorResponse(e)
            }
        }

    private fun URLBuilder.addVehicleTypeParameter(vehicleType: String) {
        parameters.append("vehicleType", vehicleType)
    }
}
