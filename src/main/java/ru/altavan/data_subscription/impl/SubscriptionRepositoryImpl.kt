/*
 * Serves subscription data from a remote gateway and keeps four in-memory caches, one per kind of
 * subscription data, as state flows that start as null. Every request method runs on the injected
 * dispatcher, either inline or through a closure object passed to withContext, and returns an
 * ApiResult. The two freeze calls build their HTTP requests inline and turn the status code and
 * body into a success or error result. The flow getters return the cache flows themselves,
 * clearCache sets them back to null, and updateSubscriptionCache runs three fetch jobs at once and
 * waits for all of them.
 */
package ru.altavan.data_subscription.impl

import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import api.result.ApiResult
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.CanFreezeSubscriptionResponse
import ru.altavan.data_subscription.api.entity.response.PromoSubscriptionsResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionCancelResponse
import ru.altavan.data_subscription.api.entity.response.SubscriptionsPromoBannersResponse
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse

/**
 * The dispatcher is used by every request method and by clearCache. updateSubscriptionCache and
 * the flow getters run in the caller's context.
 */
internal class SubscriptionRepositoryImpl(
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : SubscriptionRepository {

    /**
     * Null means nothing has been stored yet or the cache was cleared. StateFlow skips a value
     * equal to the current one, so emitting the same list twice reaches collectors only once.
     */
    internal val userSubscriptions = MutableStateFlow<List<UserSubscriptionsResponse.Subscription>?>(null)
    internal val availableSubscriptions = MutableStateFlow<List<AvailableSubscriptionsResponse.Subscription>?>(null)
    internal val promoSubscriptions = MutableStateFlow<List<PromoSubscriptionsResponse.PromoSubscription>?>(null)
    internal val promoBanners = MutableStateFlow<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>?>(null)
    /**
     * Created with no replay and no buffer, so emit suspends until every current subscriber takes
     * the value, and an event sent while nothing collects is lost.
     */
    internal val subscriptionBoughtEvents = MutableSharedFlow<Unit>()


    /**
     * Only the four state caches are reset. subscriptionBoughtEvents is left alone because it
     * holds no value. Emitting to a StateFlow never suspends, so each reset takes effect at once.
     */
    override suspend fun clearCache() {
        withContext(dispatcher) {
            userSubscriptions.emit(null)
            availableSubscriptions.emit(null)
            promoSubscriptions.emit(null)
            promoBanners.emit(null)
        }
    }

    override suspend fun getMySubscriptions(
        forceUpdate: Boolean
    ): ApiResult<List<UserSubscriptionsResponse.Subscription>> = try {
        // The try sits outside withContext, so any Throwable thrown by the closure or by the
        // context switch is turned into an error result by toErrorResponse.
        withContext(dispatcher, SubscriptionRepositoryImplGetMySubscriptionsClosure2(forceUpdate, this))
    } catch (e: Throwable) {
        e.toErrorResponse()
    }

    /**
     * The mutable cache itself is returned as a Flow, so collectors receive every update,
     * including the null written by clearCache.
     */
    override suspend fun getMySubscriptionsFlow(): Flow<List<UserSubscriptionsResponse.Subscription>?> = userSubscriptions


    override suspend fun canFreezeSubscription(
        subscriptionId: String
    ): ApiResult<CanFreezeSubscriptionResponse> = withContext(dispatcher) {
        try {
            // For example, if getAccessToken returns "X", the gateway name is "gw" and the id is
            // "42", the URL becomes "X/gw/api/v1/freeze/can_freeze/42".
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val requestUrl = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/freeze/can_freeze/$subscriptionId"
            // execute() returns the response, and its body is read afterwards with bodyAsText in
            // the inner try.
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    url(requestUrl)
                    method = HttpMethod.Get
                },
                httpClient
            ).execute()

            // Status codes accepted as success besides 2xx
            val expectedCodes = IntArray(0)
            try {
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val statusCode = response.status.value
                // The success range is 200 to 299 inclusive, so 204 counts as success and 300 does
                // not. Because expectedCodes is empty, the contains check never adds a code.
                if (statusCode in 200 until 300 || expectedCodes.contains(response.status.value)) {
                    // A 2xx response with an empty body does not count as success here. The
                    // exception goes to the inner catch below.
                    if (body.isEmpty()) {
                        throw Exception("Expected response body but got empty")
                    }
                    // The type object gives Gson the target Type for the response body.
                    val type = SubscriptionRepositoryImplCanFreezeSubscriptionInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(gson.fromJson<CanFreezeSubscriptionResponse>(body, type))
                } else {
                    // A CancellationException while parsing the error body gives null without
                    // logging. Any other parse failure is logged with the raw body, URL, method
                    // and status, and then gives null. Gson also returns null for an empty body.
                    val errorResponse = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        CanFreezeSubscriptionLoggerHolder().logger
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
                    val errorCode = response.status.value
                    // The message is the first value of the first errors entry. If the error body
                    // is null, errors is empty or that first list is empty, the status description
                    // is used instead, for example "Not Found" for 404.
                    val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    // The error code is always the raw HTTP status. The custom code is the enum
                    // name, or null when the error body did not parse.
                    ApiResult.ApiResultError(
                        errorMessage,
                        errorCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(CanFreezeKoinHolder().clientIdProvider.getClientId())
            }
        } catch (throwable: Throwable) {
            // This outer catch handles failures from the gateway config lookup, the token call and
            // the request itself, before any response exists.
            throwable.toErrorResponse()
        }
    }

    override suspend fun getSubscriptionsAvailable(
        forceUpdate: Boolean
    ): ApiResult<List<AvailableSubscriptionsResponse.Subscription>> = try {
        // As with getMySubscriptions, errors thrown inside the closure come back as an ApiResult
        // instead of being thrown.
        withContext(dispatcher, SubscriptionRepositoryImplGetSubscriptionsAvailableClosure2(forceUpdate, this))
    } catch (e: Throwable) {
        e.toErrorResponse()
    }

    override suspend fun getSubscriptionsAvailableFlow(): Flow<List<AvailableSubscriptionsResponse.Subscription>?> = availableSubscriptions


    override suspend fun applyFreezeOffer(
        offerId: String
    ): ApiResult<Unit> = withContext(dispatcher) {
        try {
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            // The URL is built the same way as in canFreezeSubscription, ending in "apply_offer/"
            // and the offer id.
            val requestUrl = "${endpointResolver.getAccessToken()}/$gatewayName/api/v1/freeze/apply_offer/$offerId"
            // The request is a POST with a JSON content type, but no request body is set.
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    method = HttpMethod.Post
                    url(requestUrl)
                    contentType(ContentType.Application.Json)
                },
                httpClient
            ).execute()

            // Status codes accepted as success besides 2xx
            val expectedCodes = IntArray(0)
            try {
                val body = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                val statusCode = response.status.value
                // Unlike canFreezeSubscription, a 2xx response with an empty body counts as
                // success and gives Unit.
                if (statusCode in 200 until 300 || expectedCodes.contains(response.status.value)) {
                    if (body.isEmpty()) {
                        ApiResult.ApiResultSuccess(Unit)
                    } else {
                        val type = SubscriptionRepositoryImplApplyFreezeOfferInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        // A non-empty success body is still passed through Gson, using the Unit
                        // type given by the type object.
                        ApiResult.ApiResultSuccess(gson.fromJson<Unit>(body, type))
                    }
                } else {
                    val errorResponse = try {
                        gson.fromJson(body, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        ApplyFreezeOfferLoggerHolder().logger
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
                    val errorCode = response.status.value
                    val errorMessage = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        errorMessage,
                        errorCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(ApplyFreezeOfferDependencyHolder().dependency.getClientId())
            }
        } catch (throwable: Throwable) {
            throwable.toErrorResponse()
        }
    }

    /**
     * Nothing here catches exceptions, so anything thrown by the closure reaches the caller. The
     * same holds for cancelSubscription, renewSubscription and buySubscription.
     */
    override suspend fun changeSubscriptionPeriod(
        subscriptionId: String, period: PeriodRequest
    ): ApiResult<Unit> = withContext(dispatcher, SubscriptionRepositoryImplChangeSubscriptionPeriodClosure2(subscriptionId, period, this))

    override suspend fun cancelSubscription(
        subscriptionId: String
    ): ApiResult<SubscriptionCancelResponse> = withContext(dispatcher, SubscriptionRepositoryImplCancelSubscriptionClosure2(subscriptionId, this))

    override suspend fun getSubscriptionsPromoBanners(
        forceUpdate: Boolean
    ): ApiResult<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>> = try {
        withContext(dispatcher, SubscriptionRepositoryImplGetSubscriptionsPromoBannersClosure2(forceUpdate, this))
    } catch (e: Throwable) {
        e.toErrorResponse()
    }

    /**
     * The promo banner cache is returned as is, so clearCache sets its value to null for
     * collectors.
     */
    override suspend fun getSubscriptionsPromoBannersFlow(): Flow<List<SubscriptionsPromoBannersResponse.SubscriptionInfo>?> = promoBanners

    override suspend fun renewSubscription(
        subscriptionId: String
    ): ApiResult<Unit> = withContext(dispatcher, SubscriptionRepositoryImplRenewSubscriptionClosure2(subscriptionId, this))

    /**
     * async inherits this scope's context, so the three jobs run in the caller's context, not on
     * the dispatcher. If one job fails, awaitAll throws and coroutineScope cancels the other jobs
     * before it rethrows.
     */
    override suspend fun updateSubscriptionCache() {
        coroutineScope {
            awaitAll(
                async(block = FetchMySubscriptionsJob(this@SubscriptionRepositoryImpl)),
                async(block = FetchPromoSubscriptionsJob(this@SubscriptionRepositoryImpl)),
                async(block = FetchAvailableSubscriptionsJob(this@SubscriptionRepositoryImpl)),
            )
        }
    }

    /**
     * Like the other get methods, the try sits outside withContext, so exceptions from the closure
     * come back as an ApiResult.
     */
    override suspend fun getPromoSubscriptions(
        forceUpdate: Boolean
    ): ApiResult<List<PromoSubscriptionsResponse.PromoSubscription>> = try {
        withContext(dispatcher, SubscriptionRepositoryImplGetPromoSubscriptionsClosure2(forceUpdate, this))
    } catch (e: Throwable) {
        e.toErrorResponse()
    }

    /**
     * asSharedFlow gives a read-only view, so callers can collect purchase events but cannot emit
     * them.
     */
    override fun getUserSubscriptionBought(): Flow<Unit> = subscriptionBoughtEvents.asSharedFlow()

    /**
     * The arguments go to BuySubscriptionCoroutine in a different order from this method's
     * parameters: purchaseScenario comes before isTrial.
     */
    override suspend fun buySubscription(
        subscriptionId: String,
        period: PeriodRequest,
        isTrial: Boolean,
        purchaseScenario: SubscriptionBuyRequestBody.PurchaseScenario?
    ): ApiResult<Unit> = withContext(dispatcher, BuySubscriptionCoroutine(subscriptionId, period, purchaseScenario, isTrial, this))
}
