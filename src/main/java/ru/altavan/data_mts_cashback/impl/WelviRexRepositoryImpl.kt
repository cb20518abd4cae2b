package ru.altavan.data_mts_cashback.impl

import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import app.cashback.data.WelviRexRepository
import io.ktor.client.HttpClient
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.mapToResult
import ru.altavan.data_mts_cashback.api.entity.WelviRexBalanceResponse
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayRequestBody
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayResponse

/**
 * Cashback balance and payment over the backend (WelviRexService's two endpoints), on the given
 * dispatcher; a request that fails before an answer arrives is an error result. URLs are
 * "<baseUrl>/<gateway name>/api/payment/...", the gateway name read from the flag config on each
 * call. The balance is kept until a forced refresh or clearCache; a failed balance request counts
 * as 0 points.
 */
internal class WelviRexRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val dispatcher: CoroutineDispatcher,
    private val flagrConfigRepository: FlagrConfigRepository,
) : WelviRexRepository {

    private var cachedPoints: Int? = null

    private suspend fun urlOf(path: String): String {
        val gatewayName = flagrConfigRepository.getGatewayConfig().name
        return "${endpointResolver.getAccessToken()}/$gatewayName/$path"
    }

    override suspend fun refreshPoints(forceUpdate: Boolean): Int = withContext(dispatcher) {
        cachedPoints?.takeIf { !forceUpdate } ?: run {
            val balanceUrl = urlOf("api/payment/cashback-balance")
            val result = try {
                httpClient.request {
                    method = HttpMethod.Get
                    url(balanceUrl)
                }.mapToResult<WelviRexBalanceResponse>()
            } catch (e: Exception) {
                e.toErrorResponse()
            }
            val points = (result as? ApiResult.ApiResultSuccess)?.data?.cashbackValue ?: 0
            if (result is ApiResult.ApiResultSuccess) cachedPoints = points
            points
        }
    }

    override suspend fun payCashback(amount: Double): ApiResult<WelviRexPayResponse> = withContext(dispatcher) {
        val payUrl = urlOf("api/payment/cashback-pay")
        try {
            httpClient.request {
                method = HttpMethod.Post
                url(payUrl)
                contentType(ContentType.Application.Json)
                setBody(WelviRexPayRequestBody(amount))
            }.mapToResult<WelviRexPayResponse>()
        } catch (e: Exception) {
            e.toErrorResponse()
        }
    }

    override suspend fun clearCache() {
        cachedPoints = null
    }
}
