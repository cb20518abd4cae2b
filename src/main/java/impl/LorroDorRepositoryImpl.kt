/*
 * Loads, caches and buys minute packages for one city at a time. Every call goes through request,
 * which runs on the dispatcher, builds the URL from the access token, the gateway config's name
 * and a path, and maps the reply to ApiResult. The two caches are pairs of a city id and a reply,
 * so a request for another city replaces the pair. A successful buy drops the user's cached
 * packages so the next read refetches them.
 */
package impl

import api.entity.request.BuyLorroDorRequest
import api.entity.response.LorroDorAvailableResponse
import api.entity.response.LorroDorBuyResponse
import api.entity.response.LorroDorMyResponse
import api.entity.response.LorroDorVelvaZoResponse
import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.ClientIdProvider
import app.auth2.toErrorResponse
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import java.lang.reflect.Type
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import app.tariff3.LorroDorCacheApi
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import kotlin.coroutines.cancellation.CancellationException

/**
 * Tariff (minute) packages over the gateway: the packages on sale in a city and the user's own
 * are kept until forceUpdate or clearCache; buying goes straight to the server. Requests and
 * error mapping follow SubscriptionRepositoryImpl; the TypeToken classes and holders of this
 * package give each call its response type, logger and generic error text.
 */
class LorroDorRepositoryImpl(
    private val httpClient: HttpClient,
    private val endpointResolver: AuthSession,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : LorroDorCacheApi {

    /** Keyed by city id; null until loaded. */
    private var availablePackages: Pair<String, LorroDorAvailableResponse>? = null
    /**
     * Uses the same city-keyed scheme as availablePackages, for the user's own packages. Both buy
     * calls reset it to null on success.
     */
    private var myPackages: Pair<String, LorroDorMyResponse>? = null

    override suspend fun getLorroDorVelvaZo(packageId: String): ApiResult<LorroDorVelvaZoResponse> =
        request(
            "api/v1/minutepass/special_offer/$packageId", HttpMethod.Get, null,
            LorroDorRepositoryImplGetVelvaZoInvokeSuspendInlinedMapToResultDefaultClosure2x1().type,
            { GetVelvaZoLoggerHolder().logger }, { GetVelvaZoServiceHolder().service }
        )

    /**
     * Only a success clears myPackages. A failed purchase leaves the cached list in place.
     */
    override suspend fun buyLorroDor(buyLorroDorRequest: BuyLorroDorRequest): ApiResult<LorroDorBuyResponse> =
        request<LorroDorBuyResponse>(
            "api/v1/minutepass/buy", HttpMethod.Post, buyLorroDorRequest,
            LorroDorRepositoryImplBuyLorroDorInvokeSuspendInlinedMapToResultDefaultClosure2x1().type,
            { BuyLorroDorLoggerHolder().logger }, { BuyLorroDorServiceHolder().service }
        ).also { if (it is ApiResult.ApiResultSuccess<*>) myPackages = null }

    override suspend fun getMinutePassTariff(cityId: String, forceUpdate: Boolean): ApiResult<LorroDorAvailableResponse> {
        val cached = availablePackages
        // With ("1", X) cached, asking for city "1" returns X with no network call. Asking for
        // "2", or passing forceUpdate, fetches again.
        if (!forceUpdate && cached != null && cached.first == cityId) return ApiResult.ApiResultSuccess(cached.second)
        val result: ApiResult<LorroDorAvailableResponse> = request(
            "api/v1/minutepass/available?cityId=$cityId", HttpMethod.Get, null,
            LorroDorRepositoryImplGetMinutePassTariffInvokeSuspendInlinedMapToResultDefaultClosure2x1().type,
            { GetMinutePassTariffLoggerHolder().logger }, { GetMinutePassTariffServiceHolder().service }
        )
        // Only a success is stored, so a failure keeps the previous city's data.
        if (result is ApiResult.ApiResultSuccess) availablePackages = cityId to result.data
        return result
    }

    override suspend fun clearCache() {
        // Both caches are reset together on the dispatcher.
        withContext(dispatcher) {
            availablePackages = null
            myPackages = null
        }
    }

    override suspend fun purchaseLorroDor(buyLorroDorRequest: BuyLorroDorRequest): ApiResult<LorroDorBuyResponse> =
        request<LorroDorBuyResponse>(
            "api/v1/minutepass/special_offer/buy", HttpMethod.Post, buyLorroDorRequest,
            LorroDorRepositoryImplBuyLorroDorWithVelvaZoInvokeSuspendInlinedMapToResultDefaultClosure2x1().type,
            { BuyLorroDorWithVelvaZoLoggerHolder().logger }, { BuyLorroDorWithVelvaZoServiceHolder().service }
        ).also { if (it is ApiResult.ApiResultSuccess<*>) myPackages = null }

    override suspend fun getMyTariffPackages(cityId: String, forceUpdate: Boolean): ApiResult<LorroDorMyResponse> {
        val cached = myPackages
        // The cache test is the same as in getMinutePassTariff, applied to the user's own
        // packages.
        if (!forceUpdate && cached != null && cached.first == cityId) return ApiResult.ApiResultSuccess(cached.second)
        val result: ApiResult<LorroDorMyResponse> = request(
            "api/v1/minutepass/my?cityId=$cityId", HttpMethod.Get, null,
            LorroDorRepositoryImplGetMyTariffPackagesInvokeSuspendInlinedMapToResultDefaultClosure2x1().type,
            { GetMyTariffPackagesLoggerHolder().logger }, { GetMyTariffPackagesServiceHolder().service }
        )
        if (result is ApiResult.ApiResultSuccess) myPackages = cityId to result.data
        return result
    }

    /**
     * One call: a 2xx with a body is parsed as [type]; any other status gives the server's first
     * error message (or the status description); a failure while reading gives the generic text.
     */
    private suspend fun <T> request(
        path: String,
        httpMethod: HttpMethod,
        body: Any?,
        type: Type,
        logger: () -> Logger,
        clientIdProvider: () -> ClientIdProvider
    ): ApiResult<T> = withContext(dispatcher) {
        try {
            // The gateway name is read on every call, so a changed gateway config applies to the
            // next request.
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val requestUrl = "${endpointResolver.getAccessToken()}/$gatewayName/$path"
            val response = HttpStatement(
                HttpRequestBuilder().apply {
                    url(requestUrl)
                    method = httpMethod
                    // Only calls with a body send one, as Gson JSON; the GET calls pass null and
                    // send none.
                    if (body != null) setBody(TextContent(Gson().toJson(body), ContentType.Application.Json))
                },
                httpClient
            ).execute()
            // Failures while reading or parsing the reply are caught here. The outer catch takes
            // those of building or sending the request.
            try {
                val text = response.bodyAsText(Charsets.UTF_8)
                val gson = Gson()
                // 200 until 300 covers 200 to 299. A 204 has an empty text, so it throws just
                // below and ends in the generic error.
                if (response.status.value in 200 until 300) {
                    if (text.isEmpty()) throw Exception("Expected response body but got empty")
                    ApiResult.ApiResultSuccess(gson.fromJson<T>(text, type))
                } else {
                    // An error body that isn't valid ErrorResponse JSON yields null, so the
                    // message falls back to the status description.
                    val errorResponse = try {
                        gson.fromJson(text, ErrorResponse::class.java)
                    } catch (e: CancellationException) {
                        null
                    } catch (e: Throwable) {
                        // Other parse failures are logged with the raw body, URL, method and
                        // status before falling back.
                        logger().createErrorLog("Server response parse body exception", e)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", text)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }
                    // The message is the first value of the first errors entry. Without one it is
                    // the status description, for example "Not Found" for a 404. The status code
                    // and the server's exception code name travel with it.
                    ApiResult.ApiResultError(
                        errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description,
                        response.status.value,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                }
            } catch (e: Exception) {
                ApiResult.ApiResultError(clientIdProvider().getClientId())
            }
        } catch (throwable: Throwable) {
            // Failures before a response exists, such as connection errors, are turned into an
            // error result here.
            throwable.toErrorResponse()
        }
    }
}
