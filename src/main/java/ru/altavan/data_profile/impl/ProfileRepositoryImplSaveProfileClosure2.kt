package ru.altavan.data_profile.impl

import com.google.gson.Gson
import common.toErrorResponse
import kotlinx.coroutines.CoroutineScope
import io.ktor.http.ContentType
import io.ktor.http.contentType
import java.lang.reflect.Type
import java.util.concurrent.CancellationException
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_profile.api.entity.request.ProfileRequestBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request

/**
 * Сохраняет профиль и преобразует ответ сервера в [ApiResult].
 */
internal class ProfileRepositoryImplSaveProfileClosure2(
    private val name: String,
    private val surname: String,
    private val middleName: String,
    private val email: String,
    private val phone: String,
    private val pushEnabled: Boolean?,
    private val smsEnabled: Boolean?,
    private val repository: ProfileRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<Any> {

    /**
     * Any Throwable escaping the inner block, including a failed request, is turned into an error
     * result by toErrorResponse, so this method does not rethrow.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<Any> {
        return try {
            val body = ProfileRequestBody(name, surname, middleName, email, phone, pushEnabled, smsEnabled)
            val gatewayName = repository.configRepository.gatewayConfig.name
            val client = repository.httpClient
            // The URL is built from getAccessToken(), the gateway name and a fixed path, so any
            // change to either part changes the endpoint called.
            val url = "${repository.authSession.getAccessToken()}/$gatewayName/api/v1/profile"
            val response = client.put(url) {
                contentType(ContentType.Application.Json)
                setBody(body)
            }
            // Дополнительные коды ответа, считающиеся успешными помимо 2xx
            val additionalSuccessCodes = intArrayOf()
            // Failures while reading or mapping the response end in an ApiResultError built from
            // the client id, not in the outer toErrorResponse.
            try {
                val responseBody = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                // With additionalSuccessCodes empty, only statuses 200 to 299 count as success;
                // for example 204 passes, but its empty body then throws.
                if (response.status.value in 200..299 || response.status.value in additionalSuccessCodes) {
                    // A success status with an empty body throws, and the inner catch turns that
                    // into an error result.
                    if (responseBody.isEmpty()) throw Exception("Expected response body but got empty")
                    val type: Type = ProfileRepositoryImplSaveProfileInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    return ApiResult.ApiResultSuccess(gson.fromJson<Any>(responseBody, type))
                }
                response.status.value
                // A body that fails to parse as ErrorResponse is logged with the raw body, URL,
                // method and status, and the mapping continues with null.
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(responseBody, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    SaveProfileLoggerHolder().logger
                        .createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", responseBody)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }
                val statusCode = response.status.value
                // Uses the first message of the first error entry, falling back to the HTTP status
                // description when none exists.
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                val serverErrorCode = errorResponse?.customServerExceptionCode?.name
                ApiResult.ApiResultError(message, statusCode, serverErrorCode = serverErrorCode)
            } catch (e: Exception) {
                ApiResult.ApiResultError(SaveProfileDependencyHolder().component.getClientId())
            }
        } catch (e: Throwable) {
            toErrorResponse(e)
        }
    }
}
