/*
 * Loads payment options as a suspend function object over a PlacesRepositoryImpl. It may answer
 * from the repository's paymentOptionsState. Otherwise it builds a URL from the endpoint resolver
 * and the flag-config gateway name, sends a GET through the repository's httpClient and turns the
 * response into an ApiResult. Before returning, it writes the data, or null on error, back into
 * paymentOptionsState. Parse failures of error bodies are logged through LoggerHolder, and other
 * read failures fall back to the client id from ResourceProviderHolder.
 */
package ru.altavan.data_places.impl

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import api.result.ApiResult
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_places.api.entity.PaymentOptionsResponse

// Returns the cached payment options when useCache is false, otherwise loads them
// from the gateway and stores the outcome in the repository's state.
internal class PlacesRepositoryImplGetPaymentOptionsClosure2(
    private val useCache: Boolean,
    private val repository: PlacesRepositoryImpl,
) : suspend (CoroutineScope) -> ApiResult<PaymentOptionsResponse> {

    override suspend fun invoke(scope: CoroutineScope): ApiResult<PaymentOptionsResponse> {
        // The state is read once, before any network work, so a value emitted later by this call
        // does not affect this check.
        val cached = repository.paymentOptionsState.value
        if (!useCache && cached != null) {
            // With useCache false a cached value is returned without any network call.
            return ApiResult.ApiResultSuccess(cached)
        }
        val gatewayName = repository.flagrConfigRepository.getGatewayConfig().name
        val client = repository.httpClient
        // The URL is the getAccessToken() result, then the gateway name, then the fixed path. For
        // gateway name "g", it ends in "/g/api/v2/places/payment_options".
        val url = repository.endpointResolver.getAccessToken() + "/" + gatewayName + "/api/v2/places/payment_options"
        // This call sits outside the try, so a failure while sending the request reaches the
        // caller as an exception, not as an ApiResultError, and leaves the state untouched.
        val response = client.get(url)
        // Status codes accepted as success besides 2xx
        val expectedCodes = IntArray(0)

        val result: ApiResult<PaymentOptionsResponse> =
            try {
                val responseBody = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                // Because expectedCodes is empty, only 200 through 299 count as success; a 304 or
                // 404 takes the error branch.
                val isSuccessful: Boolean =
                    response.status.value in 200..299 || response.status.value in expectedCodes

                if (!isSuccessful) {
                    response.status.value
                    var serverException: ErrorResponse? = null

                    try {
                        // If the body cannot be parsed as an ErrorResponse, serverException stays
                        // null and the message falls back below.
                        serverException = gson.fromJson(responseBody, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        serverException = null
                    } catch (e: Throwable) {
                        // A new holder is created for each failure, and the Logger is resolved
                        // through Koin at that point.
                        val createErrorLog = LoggerHolder().logger.createErrorLog(
                            message = "Server response parse body exception",
                            throwable = e,
                        )

                        createErrorLog
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseBody)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                    }

                    // The message is the first value of the first errors entry. Without one, it
                    // falls back to the status description: a 404 with an unparsable body gives
                    // "Not Found" with code 404.
                    ApiResult.ApiResultError(
                        serverException?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description,
                        response.status.value,
                        customServerExceptionCode = serverException?.customServerExceptionCode?.name,
                    )
                } else {
                    // A 2xx with an empty body is treated as a failure; the outer catch turns it
                    // into the client-id error.
                    if (responseBody.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }

                    ApiResult.ApiResultSuccess(
                        gson.fromJson(
                            responseBody,
                            object : TypeToken<PaymentOptionsResponse>() {}.getType()
                        )
                    )
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so a cancelled coroutine stops instead of being
                // reported as an ApiResultError.
                throw e
            } catch (e: Exception) {
                // Any other exception while reading or parsing becomes an error carrying clientId
                // as its message and no status code.
                ApiResult.ApiResultError(ResourceProviderHolder().provider.getClientId())
            }

        return when (result) {
            is ApiResult.ApiResultError -> {
                // Any error clears the cached value, so the next call with useCache false goes to
                // the network. The returned error keeps only the message and drops the status code
                // and customServerExceptionCode.
                repository.paymentOptionsState.emit(null)
                ApiResult.ApiResultError(result.message)
            }
            is ApiResult.ApiResultSuccess -> {
                val data = result.data
                // The data is stored before returning, so it can answer a later call with useCache
                // false.
                repository.paymentOptionsState.emit(data)
                ApiResult.ApiResultSuccess(data)
            }
        }
    }
}
