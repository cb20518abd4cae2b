/*
 * Uploads a profile avatar as a suspend function object that takes a coroutine scope. It makes
 * sure the image string carries a JPEG base64 data-URI prefix, then builds a JSON POST to the
 * profile avatar path under the configured gateway name and runs it with the repository's HTTP
 * client. The response body is read as UTF-8 text. A 2xx status becomes a success; any other
 * status becomes an ApiResultError with the first server error message (or the status
 * description), the status code and any custom exception code name. Failures are returned as error
 * results rather than thrown.
 */
@file:OptIn(io.ktor.utils.io.InternalAPI::class)
package ru.altavan.data_profile.impl

import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlin.reflect.typeOf
import app.auth2.toErrorResponse
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_profile.api.entity.request.UpdateAvatarRequestBody
import io.ktor.util.reflect.TypeInfo

internal class ProfileRepositoryImplUpdateAvatarClosure2(
    private val avatar: String,
    private val repository: ProfileRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> {
        try {
            // The check is contains, not startsWith, so a string with the prefix anywhere in it is
            // sent unchanged; for example "abc" becomes "data:image/jpeg;base64,abc".
            val encodedImage = if (avatar.contains("data:image/jpeg;base64,")) {
                avatar
            } else {
                "data:image/jpeg;base64,$avatar"
            }

            // The gateway config is read again on every upload, so a changed gateway name takes
            // effect on the next call.
            val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
            val client = repository.httpClient
            val accessToken = repository.endpointResolver.getAccessToken()
            val endpoint = "$accessToken/$gatewayName/api/v1/profile/avatar"

            val requestBuilder = HttpRequestBuilder()
            requestBuilder.method = HttpMethod.Post
            requestBuilder.url(endpoint)
            requestBuilder.contentType(ContentType.Application.Json)
            requestBuilder.body = UpdateAvatarRequestBody(encodedImage)
            // bodyType tells Ktor how to serialize the body; if reflection cannot build the KType,
            // null is passed and only the class is kept.
            requestBuilder.bodyType = TypeInfo(
                UpdateAvatarRequestBody::class,
                try {
                    typeOf<UpdateAvatarRequestBody>()
                } catch (e: Throwable) {
                    null
                }
            )
            // A failure while sending skips the response handling and reaches the outer catch,
            // which maps it with toErrorResponse.
            val response = HttpStatement(requestBuilder, client).execute()

            // Status codes accepted as success besides 2xx
            val successCodes = IntArray(0)
            try {
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                // For example, 204 counts as success, while 404 fails both checks because
                // successCodes is empty.
                if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                    // Parsing is skipped so that an empty success body yields Unit, not whatever
                    // Gson returns for empty input.
                    if (body.isEmpty()) {
                        return ApiResult.ApiResultSuccess(Unit)
                    }
                    val type = UnitTypeToken().type
                    return ApiResult.ApiResultSuccess(gson.fromJson<Unit>(body, type))
                }
                response.status.value
                // A body that can't be parsed is logged and treated as having no error details
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(body, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    LoggerHolder().logger.createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", body)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }
                val statusCode = response.status.value
                // Takes the first value of the first errors entry; if any level is null or empty,
                // for example errors = [], it falls back to the HTTP reason phrase such as "Not
                // Found".
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                val exceptionCodeName = errorResponse?.customServerExceptionCode?.name
                return ApiResult.ApiResultError(message, statusCode, customServerExceptionCode = exceptionCodeName)
            } catch (e: Exception) {
                return ApiResult.ApiResultError(ResolverHolder().resolver.getClientId())
            }
        } catch (e: Throwable) {
            // Catches throwables from building or sending the request, and non-Exception
            // throwables from response handling.
            return e.toErrorResponse()
        }
    }
}
