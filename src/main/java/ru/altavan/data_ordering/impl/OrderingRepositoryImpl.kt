/*
 * Implements OrderingApi by sending one HTTP request per call through Ktor and turning each
 * response into an ApiResult. Each call switches to the injected dispatcher with withContext and
 * builds the request URL from the gateway configuration name in flagrConfigRepository and a value
 * from endpointResolver. POST calls also set a JSON body together with its TypeInfo so the client
 * can serialize it. In the methods written out here, exceptions thrown while building or executing
 * a request are caught and returned as error results through toErrorResponse rather than thrown to
 * the caller, and only getActivities writes state, storing activity counts in AppPreferences after
 * a successful response. The file-level opt-in is needed because assigning request.body directly
 * is marked as internal API in Ktor.
 */
@file:OptIn(io.ktor.utils.io.InternalAPI::class)
package ru.altavan.data_ordering.impl

import android.util.Log
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import io.ktor.client.HttpClient
import java.net.HttpURLConnection
import kotlin.reflect.typeOf
import app.ordering3.OrderingApi
import app.data.AppPreferences
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_network.api.mapToResult
import ru.altavan.data_ordering.api.entity.ActivationCancelBody
import ru.altavan.data_ordering.api.entity.ActivitiesResponse
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.AvailableUserProblemsResponse
import ru.altavan.data_ordering.api.entity.BookingRequest
import ru.altavan.data_ordering.api.entity.BookingResponse
import ru.altavan.data_ordering.api.entity.CancelBookRequest
import ru.altavan.data_ordering.api.entity.FinishOrderResponse
import ru.altavan.data_ordering.api.entity.Location
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel
import ru.altavan.data_ordering.api.entity.OrderRequestBody
import ru.altavan.data_ordering.api.entity.OrderTransportResponse
import ru.altavan.data_ordering.api.entity.RentCostResponse
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity
import ru.altavan.data_ordering.api.entity.UserProblemsReport
import io.ktor.client.statement.HttpStatement
import io.ktor.util.reflect.TypeInfo

/**
 * Keeps no mutable state of its own; the gateway name and endpoint value are read again on every
 * call, so a configuration change applies from the next request. Several properties are internal
 * rather than private, and this instance is handed to the closure objects used by some methods
 * below.
 */
class OrderingRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    private val dispatcher: CoroutineDispatcher,
    internal val dataStoreRepository: AppPreferences,
    internal val flagrConfigRepository: FlagrConfigRepository,
) : OrderingApi {
    /**
     * Runs the block held by OrderingRepositoryImplOpenLockClosure2, built from the identifier and
     * this repository, on the dispatcher; the request itself is whatever that block does, and this
     * method adds only the dispatcher switch.
     */
    override suspend fun cancelOrder(identifier: String): ApiResult<Unit> =
        withContext(dispatcher, OrderingRepositoryImplOpenLockClosure2(identifier, this))

    /**
     * Fetches the activity list and, on success, records counts in preferences before returning
     * the very same result object to the caller.
     */
    override suspend fun getActivities(): ApiResult<ActivitiesResponse> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v2/activity"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val activitiesRequest = HttpRequestBuilder()
                activitiesRequest.url(requestUrl)
                activitiesRequest.method = HttpMethod.Get
                val response = HttpStatement(activitiesRequest, httpClient).execute()

                // mapToResult decides between success and error; on the error branch nothing is
                // written to preferences and the result is returned unchanged.
                val result = response.mapToResult<ActivitiesResponse>()
                when (result) {
                    is ApiResult.ApiResultError -> {
                        return@withContext result
                    }

                    is ApiResult.ApiResultSuccess -> {
                        // The stored maximum is updated only when the server sends one; a null
                        // maxActivityCount leaves the previously saved value in place.
                        val safeBody = result.data
                        safeBody.maxActivityCount?.let {
                            dataStoreRepository.saveMaxActivityCount(it)
                        }
                        // Activities in BOOKING status are excluded from the current count, and a
                        // missing list counts as 0. For example, a list with one BOOKING entry and
                        // two entries in other statuses saves 2.
                        dataStoreRepository.saveCurrentActivityCount(
                            safeBody.activities?.count { it.status != ActivityStatus.BOOKING } ?: 0,
                        )
                    }
                }
                // Reached only from the success branch, after both preference writes, so the saved
                // counts are already updated when the caller sees the result.
                return@withContext result
            } catch (exception: Exception) {
                // Unlike the other methods written out here, this one logs the exception before
                // converting it into an error result.
                Log.e("Error", "", exception)
                return@withContext exception.toErrorResponse()
            }
        }

    /**
     * Runs OrderingRepositoryImplGetRentCostClosure2 on the dispatcher with the identifier, this
     * repository and both coordinates; the argument order here is identifier, repository,
     * latitude, longitude.
     */
    override suspend fun getRentCost(
        identifier: String,
        latitude: Double,
        longitude: Double,
    ): ApiResult<RentCostResponse> =
        withContext(dispatcher, OrderingRepositoryImplGetRentCostClosure2(identifier, this, latitude, longitude))

    /**
     * Posts to order/resume with the identifier and the user's coordinates; the fourth
     * OrderRequestBody argument is fixed to false.
     */
    override suspend fun startRide(
        identifier: String,
        userCoordinates: MapCoordinatesModel,
        qrScanned: Boolean,
    ): ApiResult<Unit> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v1/order/resume"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Post
                request.url(requestUrl)
                request.contentType(ContentType.Application.Json)
                request.body =
                    OrderRequestBody(
                        identifier,
                        userCoordinates.latitude,
                        userCoordinates.longitude,
                        false,
                    )
                // The KClass plus, when it can be built, the full KType tells the client's
                // serializer what type body holds; if typeOf throws, the Kotlin type is left null
                // and only the class is supplied. The same pattern repeats in every POST method
                // below.
                request.bodyType =
                    TypeInfo(
                        OrderRequestBody::class,
                        try {
                            typeOf<OrderRequestBody>()
                        } catch (e: Throwable) {
                            null
                        },
                    )
                // Turning the HTTP status into success or error is left entirely to mapToResult,
                // shared by every call in this file, so changing error handling there affects them
                // all.
                HttpStatement(request, httpClient).execute().mapToResult<Unit>()
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    /**
     * Uses the same path that reportProblem posts to; only the HTTP method differs, GET here and
     * POST there.
     */
    override suspend fun getAvailableProblems(): ApiResult<AvailableUserProblemsResponse> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v1/userproblems"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val request = HttpRequestBuilder()
                request.url(requestUrl)
                request.method = HttpMethod.Get
                HttpStatement(request, httpClient).execute().mapToResult<AvailableUserProblemsResponse>()
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    /**
     * Sends identifier, position and code as a BookingRequest to booking/make and parses the reply
     * as BookingResponse.
     */
    override suspend fun bookBike(
        identifier: String,
        latitude: Double,
        longitude: Double,
        code: String,
    ): ApiResult<BookingResponse> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v1/booking/make"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Post
                request.url(requestUrl)
                request.contentType(ContentType.Application.Json)
                request.body =
                    BookingRequest(
                        identifier,
                        latitude,
                        longitude,
                        code,
                    )
                request.bodyType =
                    TypeInfo(
                        BookingRequest::class,
                        try {
                            typeOf<BookingRequest>()
                        } catch (e: Throwable) {
                            null
                        },
                    )
                HttpStatement(request, httpClient).execute().mapToResult<BookingResponse>()
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    /**
     * Posts to booking/cancel with only the identifier; unlike parkTransport, no coordinates are
     * sent.
     */
    override suspend fun cancelBooking(identifier: String): ApiResult<Unit> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v1/booking/cancel"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Post
                request.url(requestUrl)
                request.contentType(ContentType.Application.Json)
                request.body =
                    CancelBookRequest(
                        identifier,
                    )
                request.bodyType =
                    TypeInfo(
                        CancelBookRequest::class,
                        try {
                            typeOf<CancelBookRequest>()
                        } catch (e: Throwable) {
                            null
                        },
                    )
                HttpStatement(request, httpClient).execute().mapToResult<Unit>()
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    /**
     * Builds the same OrderRequestBody as startRide, again with false as the fourth argument, but
     * posts to order/wait instead of order/resume; the two methods differ only in the path.
     */
    override suspend fun scanUnlock(
        identifier: String,
        userCoordinates: MapCoordinatesModel,
        qrScanned: Boolean,
    ): ApiResult<Unit> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v1/order/wait"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Post
                request.url(requestUrl)
                request.contentType(ContentType.Application.Json)
                request.body =
                    OrderRequestBody(
                        identifier,
                        userCoordinates.latitude,
                        userCoordinates.longitude,
                        false,
                    )
                request.bodyType =
                    TypeInfo(
                        OrderRequestBody::class,
                        try {
                            typeOf<OrderRequestBody>()
                        } catch (e: Throwable) {
                            null
                        },
                    )
                HttpStatement(request, httpClient).execute().mapToResult<Unit>()
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    /**
     * Runs OrderingRepositoryImplSendRentEndPhotoClosure2 on the dispatcher with the order id and
     * the base64 image string passed through unchanged.
     */
    override suspend fun uploadPhoto(
        orderId: String,
        imgDataBase64: String,
    ): ApiResult<Unit> =
        withContext(dispatcher, OrderingRepositoryImplSendRentEndPhotoClosure2(orderId, imgDataBase64, this))

    override suspend fun reportProblem(
        identifier: String,
        comment: String,
        problems: List<String>,
        location: Location,
        photo: String,
        contact: String,
    ): ApiResult<Unit> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v1/userproblems"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Post
                request.url(requestUrl)
                request.contentType(ContentType.Application.Json)
                // The location is passed whole and then again as locationLng followed by
                // locationLat; these arguments are positional, so their order must match the
                // UserProblemsReport constructor.
                request.body =
                    UserProblemsReport(
                        identifier,
                        comment,
                        problems,
                        location,
                        location.locationLng,
                        location.locationLat,
                        photo,
                        contact,
                    )
                request.bodyType =
                    TypeInfo(
                        UserProblemsReport::class,
                        try {
                            typeOf<UserProblemsReport>()
                        } catch (e: Throwable) {
                            null
                        },
                    )
                HttpStatement(request, httpClient).execute().mapToResult<Unit>()
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    /**
     * Same parameters as checkFinishRent; the two methods differ only in which closure runs on the
     * dispatcher.
     */
    override suspend fun finishRent(
        identifier: String,
        userCoordinates: MapCoordinatesModel,
    ): ApiResult<FinishOrderResponse> =
        withContext(dispatcher, OrderingRepositoryImplFinishOrderClosure2(identifier, userCoordinates, this))

    /**
     * Runs OrderingRepositoryImplFinishOrderAsyncClosure2 with the same identifier and coordinates
     * that finishRent passes to its own closure.
     */
    override suspend fun checkFinishRent(
        identifier: String,
        userCoordinates: MapCoordinatesModel,
    ): ApiResult<FinishOrderResponse> =
        withContext(dispatcher, OrderingRepositoryImplFinishOrderAsyncClosure2(identifier, userCoordinates, this))

    /**
     * The nullable accuracy is passed into the closure as is; this method does no checking or
     * defaulting of it.
     */
    override suspend fun getRentFinishAllow(
        identifier: String,
        latitude: Double,
        longitude: Double,
        accuracy: Float?,
    ): ApiResult<RentFinishAllowEntity> =
        withContext(
            dispatcher,
            OrderingRepositoryImplGetActivatedRentClosure2(identifier, this, latitude, longitude, accuracy),
        )

    /**
     * Takes only the identifier and runs OrderingRepositoryImplCloseLockClosure2 with it and this
     * repository on the dispatcher.
     */
    override suspend fun pauseRent(identifier: String): ApiResult<Unit> =
        withContext(dispatcher, OrderingRepositoryImplCloseLockClosure2(identifier, this))

    /**
     * Posts the identifier and the user's coordinates to order/cancel as an ActivationCancelBody
     * and maps the reply to a Unit result.
     */
    override suspend fun parkTransport(
        identifier: String,
        userCoordinates: MapCoordinatesModel,
    ): ApiResult<Unit> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v1/order/cancel"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Post
                request.url(requestUrl)
                request.contentType(ContentType.Application.Json)
                request.body =
                    ActivationCancelBody(
                        identifier,
                        userCoordinates.latitude,
                        userCoordinates.longitude,
                    )
                request.bodyType =
                    TypeInfo(
                        ActivationCancelBody::class,
                        try {
                            typeOf<ActivationCancelBody>()
                        } catch (e: Throwable) {
                            null
                        },
                    )
                HttpStatement(request, httpClient).execute().mapToResult<Unit>()
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    /**
     * The only call that fills the full OrderRequestBody, sending order type, QR flag, promo code,
     * lock flag, payment type and tariff along with the identifier and coordinates.
     */
    override suspend fun startRent(
        identifier: String,
        userCoordinates: MapCoordinatesModel,
        orderType: Boolean,
        qrScanned: Boolean,
        tariffId: String,
        promoCode: String,
        paymentType: String,
        locked: Boolean,
    ): ApiResult<OrderTransportResponse> =
        withContext(dispatcher) {
            try {
                val url = "${flagrConfigRepository.getGatewayConfig().name}/api/v1/order/make"
                val requestUrl = endpointResolver.getAccessToken() + "/" + url
                val request = HttpRequestBuilder()
                request.method = HttpMethod.Post
                request.url(requestUrl)
                request.contentType(ContentType.Application.Json)
                // Arguments are positional and follow the constructor, not this method's parameter
                // order: promoCode, locked, paymentType, tariffId. Since promoCode, paymentType
                // and tariffId are all Strings, swapping any two would still compile and send
                // values in the wrong fields.
                request.body =
                    OrderRequestBody(
                        identifier,
                        userCoordinates.latitude,
                        userCoordinates.longitude,
                        orderType,
                        qrScanned,
                        promoCode,
                        locked,
                        paymentType,
                        tariffId,
                    )
                // orderType and qrScanned likewise share the Boolean type, so their positions also
                // matter.
                request.bodyType =
                    TypeInfo(
                        OrderRequestBody::class,
                        try {
                            typeOf<OrderRequestBody>()
                        } catch (e: Throwable) {
                            null
                        },
                    )
                // 429 and 400 responses carry a body that is parsed like a successful one
                HttpStatement(request, httpClient).execute().mapToResult<OrderTransportResponse>(
                    customStatusCodesInformation = intArrayOf(429, HttpURLConnection.HTTP_BAD_REQUEST),
                )
            } catch (ex: Exception) {
                ex.toErrorResponse()
            }
        }

    /**
     * Declares no members and is not referenced anywhere in this class.
     */
    private companion object
}
