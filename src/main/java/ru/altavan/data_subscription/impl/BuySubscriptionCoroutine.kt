/*
 * Buys a subscription over HTTP and turns the reply into an ApiResult. invoke builds the request
 * body, posts it as JSON and maps the reply: a 2xx status gives success, and any other status
 * gives an error carrying the server's text. A failure to parse an error body is logged, other
 * failures become error results, and cancellation is rethrown. Only a success makes the repository
 * emit on subscriptionBoughtEvents.
 */
package ru.altavan.data_subscription.impl

import api.result.ApiResult
import api.result.ApiResult.ApiResultError
import api.result.ApiResult.ApiResultSuccess
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.coroutines.CoroutineScope
import app.auth2.toErrorResponse
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_subscription.api.entity.request.PeriodRequest
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody
import ru.altavan.data_subscription.api.entity.request.SubscriptionBuyRequestBody.PurchaseScenario
import kotlin.text.Charsets
import java.util.concurrent.CancellationException

/**
 * Runs as a suspend function of a CoroutineScope. The scope argument is not read, and config, HTTP
 * client, URL and events all come from repo.
 */
internal class BuySubscriptionCoroutine(
    private val phone: String,
    private val periodRequest: PeriodRequest,
    private val scenario: PurchaseScenario?,
    private val useCloudPayment: Boolean,
    private val repo: SubscriptionRepositoryImpl
) : suspend (CoroutineScope) -> ApiResult<Unit> {

    /**
     * Any throwable escaping the request, other than cancellation, becomes an error result through
     * toErrorResponse.
     */
    override suspend fun invoke(scope: CoroutineScope): ApiResult<Unit> = try {
        val param = SubscriptionBuyRequestBody(
            phone,
            periodRequest.period,
            scenario,
            useCloudPayment
        )
        // The gateway config's name becomes the path segment between the resolver's base value and
        // the buy route.
        val gatewayUrl = repo.flagrConfigRepository.getGatewayConfig().name
        val response = repo.httpClient.post(
            "${repo.endpointResolver.getAccessToken()}/$gatewayUrl/api/v1/subscriptions/buy"
        ) {
            contentType(ContentType.Application.Json)
            setBody(param)
        }
        // Status codes accepted as success in addition to 2xx
        val successCodes = intArrayOf()
        val result: ApiResult<Unit> = try {
            val text = response.bodyAsText(Charsets.UTF_8)
            val gson = Gson()
            val statusCode = response.status.value
            // For example, 204 takes the success path, while 409 takes the error path.
            if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                if (text.isEmpty()) {
                    ApiResultSuccess(Unit)
                } else {
                    val type = object : TypeToken<Unit>() {
                    }.type
                    // A non-empty success body still goes through Gson, so a parse exception here
                    // is caught below and becomes an error result.
                    ApiResultSuccess(gson.fromJson<Unit>(text, type))
                }
            } else {
                // A parse failure is logged with the raw body, URL, method and status, and yields
                // null so the message falls back to the status text.
                val errorResponse: ErrorResponse? = try {
                    gson.fromJson(text, ErrorResponse::class.java)
                } catch (e: CancellationException) {
                    null
                } catch (e: Throwable) {
                    BuySubscriptionLoggerHolder().logger
                        .createErrorLog("Server response parse body exception", e)
                        .withAction("parseError")
                        .withType("networkRequest")
                        .withField("raw_body", text)
                        .withField("request_url", response.request.url)
                        .withField("request_method", response.request.method.value)
                        .withField("status_code", response.status.value)
                        .send()
                    null
                }
                val code = response.status.value
                // The message is the first value of the first entry in errors; otherwise it is the
                // status description, for example "Not Found" for 404.
                val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                    ?: response.status.description
                ApiResultError(
                    message,
                    code,
                    customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                )
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown here and in the outer catch, so a cancelled call is never
            // reported as an error result.
            throw e
        } catch (e: Exception) {
            // A read or mapping failure returns an error whose text is the client id, the app's
            // default error text, and keeps the exception as its cause.
            ApiResultError(message = BuySubscriptionDependencyHolder().dependency.getClientId(), throwable = e)
        }
        // The event fires only after a success is built, so listeners are not told of failed
        // purchases.
        if (result is ApiResultSuccess) {
            repo.subscriptionBoughtEvents.emit(Unit)
        }
        result
    } catch (e: CancellationException) {
        // Failures before the body is read, such as in the config lookup or the post itself, reach
        // this outer catch.
        throw e
    } catch (t: Throwable) {
        t.toErrorResponse()
    }
}
