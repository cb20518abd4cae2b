package ru.altavan.core_network.api

import api.result.ApiResult
import app.auth2.toErrorResponse
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import kotlinx.coroutines.CancellationException
import ru.altavan.core_network.api.entity.ErrorResponse

/**
 * Turns a backend response into an ApiResult, as the repositories' inlined copies of it do.
 * A 2xx status, or one of customStatusCodesInformation, parses the body as T (an empty body is
 * Unit's success and any other type's error). Any other status parses the backend's ErrorResponse:
 * the message is the first text of the first error, else the status description. A failure while
 * reading or parsing becomes the default error (toErrorResponse).
 */
internal suspend inline fun <reified T> HttpResponse.mapToResult(
    customStatusCodesInformation: IntArray = intArrayOf(),
): ApiResult<T> =
    try {
        val bodyText = bodyAsText(Charsets.UTF_8)
        val gson = Gson()
        if (status.value in 200..299 || customStatusCodesInformation.contains(status.value)) {
            if (bodyText.isEmpty()) {
                if (T::class == Unit::class) {
                    ApiResult.ApiResultSuccess(Unit as T)
                } else {
                    throw Exception("Expected response body but got empty")
                }
            } else {
                ApiResult.ApiResultSuccess(gson.fromJson<T>(bodyText, object : TypeToken<T>() {}.type))
            }
        } else {
            val errorResponse = try {
                gson.fromJson(bodyText, ErrorResponse::class.java)
            } catch (e: CancellationException) {
                null
            } catch (e: Throwable) {
                null
            }
            ApiResult.ApiResultError(
                message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: status.description,
                statusCode = status.value,
                customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
            )
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        e.toErrorResponse()
    }
