/*
 * Fetches a payments public key over HTTP and wraps the outcome in an ApiResult. getPublicKey
 * builds the URL and performs a GET on the injected dispatcher. A 2xx body is parsed with Gson
 * into PublicKeyResponse, and any other status becomes an ApiResultError built from a parsed
 * ErrorResponse. Each result is logged under the same log type, and any throwable escaping the
 * request is logged and converted by toErrorResponse. Two small Koin components resolve a Logger
 * and a ClientIdProvider on demand.
 */
package ru.altavan.data_quasavia.impl.data

import app.quasavia.QuasaViaApi
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.auth2.ClientIdProvider
import app.auth2.toErrorResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import api.result.ApiResult
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_quasavia.api.entity.PublicKeyResponse

internal class QuasaViaRepositoryImpl(
    private val dispatcher: CoroutineDispatcher,
    private val httpClient: HttpClient,
    private val logger: Logger,
) : QuasaViaApi {

    override suspend fun getPublicKey(baseUrl: String?): ApiResult<PublicKeyResponse> {
        val requestUrl = baseUrl?.takeIf { it.isNotBlank() }
            ?.let { "$it/payments/publickey" }
            ?: "https://api.quasavia.ru/payments/publickey"

        // All network, parsing and logging work in this call runs on the injected dispatcher.
        return withContext(dispatcher) {
            try {
                val response = httpClient.get(requestUrl)

                // Exceptions from reading and parsing the body are caught here and become an error
                // result instead of reaching the outer catch, so they still pass through the
                // result logging below.
                val apiResult: ApiResult<PublicKeyResponse> = try {
                    val successCodes = intArrayOf()
                    val responseBody = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    // Any status from 200 to 299 counts as success; the extra code array is empty,
                    // so it adds no codes.
                    if (response.status.value in 200..299 || successCodes.contains(response.status.value)) {
                        // A 2xx with no body, such as 204, throws and ends in the catch below as
                        // an error result.
                        if (responseBody.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The anonymous TypeToken subclass carries the full target type to Gson.
                        val responseType = object : TypeToken<PublicKeyResponse>() {}.type
                        ApiResult.ApiResultSuccess(gson.fromJson<PublicKeyResponse>(responseBody, responseType))
                    } else {
                        // An error body that cannot be parsed is logged and treated as absent
                        val errorResponse = try {
                            gson.fromJson(responseBody, ErrorResponse::class.java)
                        } catch (e: CancellationException) {
                            null
                        } catch (e: Throwable) {
                            // This log goes through a Logger resolved from Koin when it is created
                            // here, not the constructor logger, and records the raw body, URL,
                            // method and status.
                            LoggerProvider().logger.createErrorLog(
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

                        val code = response.status.value
                        // The first string of the first errors entry is preferred, else the HTTP
                        // reason phrase; for example, a 404 with an unparsable body gives "Not
                        // Found".
                        val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                            ?: response.status.description
                        val customCodeError = errorResponse?.customServerExceptionCode?.name
                        ApiResult.ApiResultError(
                            message = message,
                            statusCode = code,
                            customServerExceptionCode = customCodeError,
                        )
                    }
                } catch (e: Exception) {
                    ApiResult.ApiResultError(
                        message = ErrorHolderProvider().errorHolder.getClientId()
                    )
                }

                // Exactly one success or error log is written per result, and the result is
                // returned unchanged.
                when (apiResult) {
                    is ApiResult.ApiResultError -> {
                        logger.createErrorLog(
                            "User get error when try get cloud public key",
                            apiResult.message.orEmpty()
                        )
                            .withAction("cloud_public_key_error")
                            .withType("cloud_public_key")
                            .withField("request_url", requestUrl)
                            .send()
                    }

                    is ApiResult.ApiResultSuccess -> {
                        logger.createInfoLog(
                            "User successful get cloud public key",
                        )
                            .withAction("cloud_public_key_success")
                            .withType("cloud_public_key")
                            .withField("request_url", requestUrl)
                            .send()
                    }
                }
                apiResult
            } catch (e: Throwable) {
                // Reached when the GET or the result logging throws; the throwable is logged, and
                // toErrorResponse turns it into the returned result.
                logger.createErrorLog(
                    "User get error when try get cloud public key",
                    e
                )
                    .withAction("cloud_public_key_error")
                    .withType("cloud_public_key")
                    .withField("request_url", requestUrl)
                    .send()
                e.toErrorResponse()
            }
        }
    }

    /**
     * The Logger is looked up through Koin lazily, the first time logger is read on a new
     * instance.
     */
    private class LoggerProvider : KoinComponent {
        val logger: Logger by inject()
    }

    /**
     * The ClientIdProvider is looked up through Koin lazily, when errorHolder is first read.
     */
    private class ErrorHolderProvider : KoinComponent {
        val errorHolder: ClientIdProvider by inject()
    }

    companion object
}
