/*
 * Implements PixPaymentService over HTTP. Each call reads the gateway name from
 * flagrConfigRepository, builds a URL from endpointResolver.getAccessToken(), that name and a
 * fixed pix path, then converts the response with mapToResult. All three calls run on the injected
 * dispatcher and turn any thrown Throwable into an error result through toErrorResponse, so
 * callers get an ApiResult rather than an exception.
 */
package ru.altavan.data_pix_payment.impl

import app.auth2.AuthSession
import app.auth2.toErrorResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import pix.PixPaymentService
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.mapToResult
import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse
import ru.altavan.data_pix_payment.api.entity.PixPaymentsRequestBody

internal class PixPaymentRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher,
) : PixPaymentService {

    override suspend fun getPixPayments(): ApiResult<List<PixPaymentResponse>> = withContext(dispatcher) {
        try {
            // The gateway config is read on every call rather than cached, so a changed gateway
            // name applies to the next request.
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            httpClient.get("${endpointResolver.getAccessToken()}/${gatewayName}/api/v1/pix/get-last-payments")
                .mapToResult<List<PixPaymentResponse>>()
        } catch (e: Throwable) {
            // Any failure, including building or sending the request, becomes an error result
            e.toErrorResponse()
        }
    }

    override suspend fun getPixPaymentByInternalId(internalId: String): ApiResult<PixPaymentResponse> =
        withContext(dispatcher) {
            try {
                val gatewayName = flagrConfigRepository.getGatewayConfig().name
                // internalId is appended as the final path segment exactly as passed in.
                httpClient.get("${endpointResolver.getAccessToken()}/${gatewayName}/api/v1/pix/check-status/$internalId")
                    .mapToResult<PixPaymentResponse>()
            } catch (e: Throwable) {
                e.toErrorResponse()
            }
        }

    override suspend fun createPixPayment(amount: Int): ApiResult<PixPaymentResponse> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            // Unlike the two lookups, creation is a POST whose JSON body carries the amount.
            httpClient.post("${endpointResolver.getAccessToken()}/${gatewayName}/api/v1/pix/create") {
                contentType(ContentType.Application.Json)
                // The Int amount is wrapped in PixPaymentsRequestBody, and the content type set
                // above marks the body as JSON.
                setBody(PixPaymentsRequestBody(amount))
            }.mapToResult<PixPaymentResponse>()
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }
}
