/*
 * Opts in to Ktor's internal API because the requests here set body and bodyType on
 * HttpRequestBuilder directly. Each method switches to the injected dispatcher, builds a request
 * by hand, runs it as an HttpStatement on the shared client and maps the response with
 * mapToResult. The address is built inside the try, so its failures become error results as well.
 */
@file:OptIn(io.ktor.utils.io.InternalAPI::class)

package ru.altavan.data_pb_ordering.impl

import api.result.ApiResult
import app.api.order.OrderService
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.util.reflect.TypeInfo
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.mapToResult
import ru.altavan.data_pb_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_pb_ordering.api.entity.PbActivitiesResponse
import ru.altavan.data_pb_ordering.api.entity.PbOrderRequestBody
import ru.altavan.data_pb_ordering.api.entity.PbOrderResponse

/**
 * Power-bank ordering over the gateway: the address is the base from the auth session, the
 * gateway service name from Flagr and the endpoint path ([OrderingPbService] names the two
 * endpoints). Failures come back as [ApiResult.ApiResultError], never as exceptions.
 */
class OrderingPbRepositoryImpl(
    private val httpClient: HttpClient,
    private val authSession: AuthSession,
    private val dispatcher: CoroutineDispatcher,
    private val flagrConfigRepository: FlagrConfigRepository,
) : OrderService {

    /**
     * Joins the value from authSession.getAccessToken(), the gateway name and the path with
     * slashes; the gateway name is read again on each call.
     */
    private suspend fun address(path: String): String =
        authSession.getAccessToken() + "/" + "${flagrConfigRepository.getGatewayConfig().name}/$path"

    override suspend fun fetchActivities(): ApiResult<PbActivitiesResponse> =
        withContext(dispatcher) {
            try {
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Get
                request.url(address("api/powerbank/v1/activity"))
                // execute sends the built request and returns the response for mapToResult to
                // read.
                HttpStatement(request, httpClient).execute().mapToResult<PbActivitiesResponse>()
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    override suspend fun orderPb(
        id: String,
        location: MapCoordinatesModel,
        qrScanned: Boolean,
        rateId: String,
        referralCode: String,
        promoCode: String,
    ): ApiResult<PbOrderResponse> =
        withContext(dispatcher) {
            try {
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Post
                request.url(address("api/powerbank/v1/order/make"))
                request.contentType(ContentType.Application.Json)
                // The location's coordinates are split into separate latitude and longitude
                // fields, and the referral and promo codes are sent as given, even when empty.
                request.body = PbOrderRequestBody(
                    identifier = id,
                    latitude = location.latitude,
                    longitude = location.longitude,
                    qrScanned = qrScanned,
                    referralCode = referralCode,
                    rateId = rateId,
                    promoCode = promoCode,
                )
                // bodyType tells the client's serializer which type the body has. If typeOf fails
                // at runtime, the Kotlin type is left null and only the class is given.
                request.bodyType = TypeInfo(
                    PbOrderRequestBody::class,
                    try {
                        typeOf<PbOrderRequestBody>()
                    } catch (e: Throwable) {
                        null
                    },
                )
                HttpStatement(request, httpClient).execute().mapToResult<PbOrderResponse>()
            } catch (ex: Exception) {
                // Any exception from building, sending or mapping ends here as the default error
                // result.
                ex.toErrorResponse()
            }
        }
}
