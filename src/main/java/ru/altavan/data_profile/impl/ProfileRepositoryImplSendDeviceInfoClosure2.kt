/*
 * Performs one device-info POST as a suspend function object that captures its request fields and
 * a ProfileRepositoryImpl, from which it takes the gateway config, HTTP client and endpoint
 * resolver. The gateway name and the resolver's getAccessToken() value build the URL, the body is
 * sent as JSON, and the reply is read as UTF-8 text. A 2xx status gives a success, parsing any
 * non-empty body through a Unit TypeToken. Other statuses give an error built from a Gson-parsed
 * ErrorResponse or from the status description, and a failed error-body parse is logged with the
 * raw body and request details.
 */
package ru.altavan.data_profile.impl

import com.google.gson.Gson
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_profile.api.entity.request.DeviceInfoRequestBody
import java.nio.charset.Charset
import java.util.concurrent.CancellationException

/**
 * Sends this device's id, model, OS version and type, app version and optional coordinates to the
 * profile device endpoint and maps the reply to ApiResult<Unit>.
 */
internal class ProfileRepositoryImplSendDeviceInfoClosure2(
    private val uniqueId: String?,
    private val phoneModel: String,
    private val osVersion: String?,
    private val phoneModelType: String?,
    private val appVersion: String?,
    private val lat: Double?,
    private val lng: Double?,
    private val profileRepository: ProfileRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        val body = DeviceInfoRequestBody(
            uniqueId = uniqueId,
            phoneModel = phoneModel,
            osVersion = osVersion,
            phoneModelType = phoneModelType,
            appVersion = appVersion,
            lat = lat,
            lng = lng
        )

        // The gateway config is read on every invocation, so the URL follows whatever config is
        // current at call time.
        val gatewayName =
            profileRepository.flagrConfigRepository.getGatewayConfig().name

        val httpClient = profileRepository.httpClient

        // For example, a resolver value of base and gateway name gw give
        // base/gw/api/v1/profile/device.
        val endPoint =
            profileRepository.endpointResolver.getAccessToken() +
                "" + "/$gatewayName/api/v1/profile/device"

        // The request sits outside the try, so failures while sending propagate to the caller
        // rather than becoming an ApiResultError.
        val response = httpClient.post(endPoint) {
            contentType(ContentType.Application.Json)
            setBody(body)
        }

        try {
            val charset: Charset = Charsets.UTF_8
            val responseBody = response.bodyAsText(charset)

            val gson = Gson()

            // The second check tests an empty array, so only 200 through 299 succeed: for example,
            // 204 succeeds and 304 takes the error branch.
            return if (response.status.value in 200..299 ||
                response.status.value in intArrayOf()
            ) {
                // An empty body yields success without invoking Gson.
                if (responseBody.isEmpty()) {
                    ApiResult.ApiResultSuccess(Unit)
                } else {
                    val type = ProfileRepositoryImplSendDeviceInfoInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    val unitValue = gson.fromJson<Unit>(responseBody, type)
                    ApiResult.ApiResultSuccess(unitValue)
                }
            } else {
                response.status.value

                // An unreadable error body falls back to the HTTP status description
                val errorResponse = try {
                    gson.fromJson(responseBody, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    SendDeviceInfoLoggerHolder().logger.createErrorLog(
                        "Server response parse body exception",
                        e
                    )
                    .withAction("parseError")
                    .withType("networkRequest")
                    .withField("raw_body", responseBody)
                    .withField("request_url", response.request.url)
                    .withField("request_method", response.request.method.value)
                    .withField("status_code", response.status.value)
                    .send()

                    null
                }

                // The message is the first string in the value of the first errors entry; when any
                // link is missing, it is the status description, such as Bad Request for 400.
                ApiResult.ApiResultError(
                    message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description,
                    statusCode = response.status.value,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            }
        } catch (e: Exception) {

            // Any exception while reading or mapping the reply ends here, with only a message
            // supplied.
            return ApiResult.ApiResultError(
                message = SendDeviceInfoComponentHolder().component.getClientId()
            )
        }
    }
}
