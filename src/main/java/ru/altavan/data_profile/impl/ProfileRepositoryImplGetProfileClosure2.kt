/*
 * Loads the profile for ProfileRepositoryImpl and keeps repository.profileState matched to the
 * outcome. A non-null cached state is returned directly unless forceRefresh is set. Otherwise the
 * code builds a JSON request from endpointResolver and the gateway config name, runs it on
 * repository.httpClient and maps the response to ApiResult. On success the data is emitted into
 * profileState, and on error null is emitted, so observers see the profile cleared after a failed
 * refresh.
 */
package ru.altavan.data_profile.impl

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import java.util.concurrent.CancellationException

internal class ProfileRepositoryImplGetProfileClosure2(
    private val forceRefresh: Boolean,
    private val repository: ProfileRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<ProfileResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<ProfileResponse> {
        // Без принудительного обновления отдаём уже загруженный профиль
        if (!forceRefresh && repository.profileState.value != null) {
            // The state is read again here, so if it became null after the check, requireNotNull
            // throws rather than returning success.
            return ApiResult.ApiResultSuccess(requireNotNull(repository.profileState.value))
        }
        val urnNetworkEntity = repository.flagrConfigRepository.getGatewayConfig().name
        val okHttpClient = repository.httpClient
        val endpointResolver1 = repository.endpointResolver

        val baseUrl = endpointResolver1.getAccessToken()
        // With baseUrl B and gateway name G, the request goes to B/G/api/v1/profile.
        val httpRequestUrlString = "$baseUrl/$urnNetworkEntity/api/v1/profile"
        val request = HttpRequestBuilder().apply {
            url(httpRequestUrlString)
            contentType(ContentType.Application.Json)
        }
        // This call runs outside the try, so a transport failure here reaches the caller and
        // profileState is left untouched.
        val response = HttpStatement(request, okHttpClient).execute()

        val result: ApiResult<ProfileResponse> = try {
            // Дополнительные коды ответа, считающиеся успешными
            val allowedCodes = IntArray(0)
            val body = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()
            val statusCode = response.status.value
            // Any 2xx status counts as success. For example, a 204 with an empty body throws below
            // and ends as an ApiResultError through the outer catch.
            if (statusCode in 200 until 300 || allowedCodes.contains(response.status.value)) {
                if (body.isEmpty()) {
                    throw Exception("Expected response body but got empty")
                }
                val type = object : TypeToken<ProfileResponse>() {}.type
                ApiResult.ApiResultSuccess(gson.fromJson<ProfileResponse>(body, type))
            } else {
                response.status.value
                // If the body fails to parse as ErrorResponse, a new ProfileLoggerHolder logs it
                // with the raw text, URL, method and status, and the error body is then treated as
                // absent. Cancellation gives null without a log.
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(body, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    ProfileLoggerHolder().logger.createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", body)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }
                val errorStatusCode = response.status.value
                // The message is the first value of the first errors entry. If any link in that
                // chain is missing, the HTTP reason phrase is used instead, such as Not Found for
                // 404.
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResult.ApiResultError(
                    message,
                    errorStatusCode,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that cancelling the coroutine never becomes an error
            // result or clears profileState.
            throw e
        } catch (e: Exception) {
            // This covers the empty-body exception and JSON failures on a success body, and the
            // exception is kept as the throwable.
            ApiResult.ApiResultError(ProfileClientIdHolder().api.getClientId(), throwable = e)
        }

        when (result) {
            is ApiResult.ApiResultError -> {
                repository.profileState.emit(null)
            }

            is ApiResult.ApiResultSuccess -> {
                repository.profileState.emit(result.data)
            }
        }
        return result
    }
}
