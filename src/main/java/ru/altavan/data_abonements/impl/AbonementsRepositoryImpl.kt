/*
 * Fetches two kinds of abonement data over HTTP and keeps the last successful response of each in
 * a state flow that also serves as a cache. Each getter runs on the injected dispatcher and
 * returns the cached value unless a refresh is forced or nothing is cached. Otherwise it builds a
 * GET URL from the endpointResolver's getAccessToken value and the gateway name, decodes the body
 * with Gson, and writes the outcome back to its own flow. A failed fetch sets that flow to null,
 * so the next call fetches again, and clearCache empties both flows at once.
 */
package ru.altavan.data_abonements.impl

import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.HttpMethod
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import pricing.PricingRepository
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_abonements.api.entity.response.AbonementsResponse
import ru.altavan.data_abonements.api.entity.response.CustomerAbonementsResponse

/**
 * Implements PricingRepository; the internal visibility of the flows lets other code in this
 * module read the cached values directly.
 */
internal class AbonementsRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher,
) : PricingRepository {

    /**
     * Last successfully decoded customer abonements; null means nothing is cached, which holds at
     * start, after a failed fetch and after clearCache.
     */
    internal val customerAbonementsFlow = MutableStateFlow<CustomerAbonementsResponse?>(value = null)
    /**
     * Same caching rule as customerAbonementsFlow, for the general abonements response.
     */
    internal val abonementsFlow = MutableStateFlow<AbonementsResponse?>(value = null)

    /**
     * With forceRefresh true the network is always hit; with false a stored value is returned as
     * is. Any throwable escaping the block, such as a transport failure from execute, is turned
     * into an error result by toErrorResponse instead of being thrown.
     */
    override suspend fun getMyAbonements(forceRefresh: Boolean): ApiResult<AbonementsResponse> {
        return runCatching {
            withContext(dispatcher) {

                val currentData = abonementsFlow.value

                // The cached value is returned unless a refresh is forced
                if (forceRefresh || currentData == null) {

                    // The gateway config is read on every network fetch, so a changed gateway
                    // applies from the next uncached call.
                    val gatewayName = flagrConfigRepository.getGatewayConfig().name
                    val response = HttpStatement(
                        HttpRequestBuilder().apply {
                            // URL shape is the resolver value, then the gateway name, then the
                            // fixed path, e.g. base/gw/api/v1/abonements for a gateway named gw.
                            url("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/abonements")
                            method = HttpMethod.Get
                        },
                        httpClient,
                    ).execute()

                    // Any Exception while reading or decoding, including the empty-body throw
                    // below, lands in the outer catch and becomes an error result.
                    val mapperResponse: ApiResult<AbonementsResponse> = try {
                        // Left empty, so only statuses 200 to 299 count as success; a 304 or 404
                        // takes the error branch.
                        val handleSuccessStatusCodes = IntArray(size = 0)
                        val body = response.bodyAsText(Charsets.UTF_8)
                        val gson = Gson()
                        if (response.status.value in 200 until 300 || response.status.value in handleSuccessStatusCodes) {
                            // A 2xx with no body, such as 204, is treated as a failure because a
                            // success result must carry data.
                            if (body.isEmpty()) {
                                throw Exception("Expected response body but got empty")
                            }
                            // Its type property gives the target type handed to Gson for decoding
                            // the body.
                            val type = AbonementsRepositoryImplGetMyAbonementsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            ApiResult.ApiResultSuccess(data = gson.fromJson<AbonementsResponse>(body, type))
                        } else {
                            // An unparsable error body is logged and treated as absent
                            val errorResponse = try {
                                gson.fromJson(body, ErrorResponse::class.java)
                            } catch (e: CancellationException) {
                                null
                            } catch (e: Throwable) {
                                LoggerHolder().logger
                                    .createErrorLog("Server response parse body exception", e)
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
                            // The message is the first string of the first errors entry; if the
                            // body had none or failed to parse, the HTTP reason phrase is used,
                            // e.g. Not Found for a 404.
                            val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                                ?: response.status.description
                            ApiResult.ApiResultError(
                                errorMessage,
                                statusCode,
                                customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                            )
                        }
                    } catch (e: Exception) {
                        ApiResult.ApiResultError(message = ScopedServiceHolder().service.getClientId())
                    }

                    // The outcome is written to the cache before returning: an error evicts
                    // earlier data so it is not served later, and a success replaces it. Only the
                    // error message reaches the caller; the status code and custom server code are
                    // dropped here.
                    when (mapperResponse) {
                        is ApiResult.ApiResultError -> {
                            abonementsFlow.emit(value = null)
                            ApiResult.ApiResultError(message = mapperResponse.message)
                        }

                        is ApiResult.ApiResultSuccess -> {
                            abonementsFlow.emit(value = mapperResponse.data)
                            ApiResult.ApiResultSuccess(data = mapperResponse.data)
                        }
                    }
                } else {
                    // Cache hit: the stored object is returned without any request.
                    ApiResult.ApiResultSuccess(data = currentData)
                }
            }
        }.getOrElse { error ->
            error.toErrorResponse()
        }
    }

    /**
     * Follows the same steps as getMyAbonements for the customer endpoint, but with its own flow
     * and logger holder, so refreshing one never changes the other's cached value.
     */
    override suspend fun getMyCustomerAbonements(forceRefresh: Boolean): ApiResult<CustomerAbonementsResponse> {
        return runCatching {
            withContext(dispatcher) {

                val currentData = customerAbonementsFlow.value

                // The cached value is returned unless a refresh is forced
                if (forceRefresh || currentData == null) {

                    val gatewayName = flagrConfigRepository.getGatewayConfig().name
                    val response = HttpStatement(
                        HttpRequestBuilder().apply {
                            // The path is customerAbonements/my under the same base value and
                            // gateway name.
                            url("${endpointResolver.getAccessToken()}/$gatewayName/api/v1/customerAbonements/my")
                            method = HttpMethod.Get
                        },
                        httpClient,
                    ).execute()

                    val mapperResponse: ApiResult<CustomerAbonementsResponse> = try {
                        val handleSuccessStatusCodes = IntArray(size = 0)
                        val body = response.bodyAsText(Charsets.UTF_8)
                        val gson = Gson()
                        // As above, only 2xx statuses succeed, since the extra success list is
                        // empty.
                        if (response.status.value in 200 until 300 || response.status.value in handleSuccessStatusCodes) {
                            if (body.isEmpty()) {
                                throw Exception("Expected response body but got empty")
                            }
                            val type = AbonementsRepositoryImplGetMyCustomerAbonementsInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                            ApiResult.ApiResultSuccess(data = gson.fromJson<CustomerAbonementsResponse>(body, type))
                        } else {
                            // An unparsable error body is logged and treated as absent
                            val errorResponse = try {
                                gson.fromJson(body, ErrorResponse::class.java)
                            } catch (e: CancellationException) {
                                null
                            } catch (e: Throwable) {
                                CustomerLoggerHolder().logger
                                    .createErrorLog("Server response parse body exception", e)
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
                            // Falls back to the HTTP reason phrase when the parsed body gives no
                            // error text or parsing returned null.
                            val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                                ?: response.status.description
                            ApiResult.ApiResultError(
                                errorMessage,
                                statusCode,
                                customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                            )
                        }
                    } catch (e: Exception) {
                        ApiResult.ApiResultError(message = CustomerScopedServiceHolder().service.getClientId())
                    }

                    // The same cache update as in getMyAbonements, applied to
                    // customerAbonementsFlow: an error clears it and a success stores the decoded
                    // data.
                    when (mapperResponse) {
                        is ApiResult.ApiResultError -> {
                            customerAbonementsFlow.emit(value = null)
                            ApiResult.ApiResultError(message = mapperResponse.message)
                        }

                        is ApiResult.ApiResultSuccess -> {
                            customerAbonementsFlow.emit(value = mapperResponse.data)
                            ApiResult.ApiResultSuccess(data = mapperResponse.data)
                        }
                    }
                } else {
                    ApiResult.ApiResultSuccess(data = currentData)
                }
            }
        }.getOrElse { error ->
            error.toErrorResponse()
        }
    }

    /**
     * Empties both caches, so the next call to either getter fetches from the network whatever
     * forceRefresh is.
     */
    override suspend fun clearCache() {
        withContext(dispatcher) {
            // The order does not matter: the flows are independent, and emit on a MutableStateFlow
            // sets the value without suspending.
            abonementsFlow.emit(value = null)
            customerAbonementsFlow.emit(value = null)
        }
    }
}
