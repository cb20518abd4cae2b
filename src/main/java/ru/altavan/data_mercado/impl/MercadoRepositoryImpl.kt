/*
 * Sends card data to the Mercado Pago card token endpoint and returns the token id, then posts
 * that id to a backend add-card path, mapping each HTTP response into an ApiResult. Both methods
 * run their work on the injected dispatcher and follow the same mapping. A 2xx status with a
 * non-empty body is parsed as the success type. Any other status has its body parsed as
 * ErrorResponse to pick an error message. Failures while mapping become an ApiResultError, and
 * anything thrown outside that mapping is turned into an error result by toErrorResponse.
 */
package ru.altavan.data_mercado.impl

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.request.parameter
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.ktor.http.contentType
import io.ktor.http.HttpMethod
import io.ktor.http.ContentType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import payment.port.MercadoCardGateway
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_mercado.api.entity.response.MercadoBindCardResponse
import ru.altavan.data_mercado.impl.entity.request.BindCardTokenRequest
import ru.altavan.data_mercado.impl.entity.request.MercadoCardTokenRequest
import ru.altavan.data_mercado.impl.entity.response.MercadoCardTokenResponse
import io.ktor.util.reflect.TypeInfo
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import io.ktor.client.statement.HttpStatement

/**
 * Holds two HTTP clients: mercadoHttpClient is used for the external tokenization call and
 * httpClient for the backend add-card call, so the two requests can be configured separately.
 */
internal class MercadoRepositoryImpl(
    private val httpClient: HttpClient,
    private val mercadoHttpClient: HttpClient,
    private val logger: Logger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val endpointResolver: AuthSession,
    private val dispatcher: CoroutineDispatcher,
) : MercadoCardGateway {

    /**
     * Used for parsing the metadata string; response bodies are parsed by a new Gson created
     * inside each mapping block.
     */
    private val gson = Gson()

    /**
     * Returns the token id on success. The metadata argument must be JSON text that Gson can read
     * as a JsonObject, otherwise fromJson throws and the outer catch turns the exception into an
     * error result.
     */
    override suspend fun bindCard(
        publicKey: String,
        cardNumber: String,
        expirationMonth: String,
        expirationYear: String,
        securityCode: String,
        metadata: String,
        identificationType: String?,
        identificationNumber: String?,
        cardHolderName: String
    ): ApiResult<String> = try {
        // The value of this block is the method's result, so every branch below must end in an
        // ApiResult<String>.
        withContext(dispatcher) {
            val metadataJson = gson.fromJson(metadata, JsonObject::class.java)
            // Two request objects exist. This full one is sent, and the copy below is the only one
            // ever logged. It keeps at most the last 4 digits of the card number.
            val tokenRequest = MercadoCardTokenRequest(
                cardNumber,
                expirationYear,
                expirationMonth,
                securityCode,
                metadataJson,
                MercadoCardTokenRequest.CardHolder(
                    cardHolderName,
                    MercadoCardTokenRequest.Identification(identificationType, identificationNumber),
                ),
            )
            // Copy for logging: card number cut to its last digits, security code reduced to a presence flag
            val loggedRequest = tokenRequest.copy(
                cardNumber = cardNumber.takeLast(4),
                securityCode = securityCode.isNotBlank().toString(),
            )

            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url("https://api.mercadopago.com/v1/card_tokens")
            builder.contentType(ContentType.Application.Json)
            // The public key goes in the query string, while the card data travels only in the
            // JSON body.
            builder.parameter("public_key", publicKey)
            // The full request, including the unmasked card number and security code, is passed to
            // setBody.
            builder.setBody(tokenRequest)
            // Builds and runs the request on the dedicated client; the body is read afterwards by
            // bodyAsText.
            val response = HttpStatement(builder, mercadoHttpClient).execute()

            // Extra status codes accepted as success
            val expectedCodes = intArrayOf()
            // Example: a 201 response with a JSON body gives a success, and a 200 response with an
            // empty body throws and becomes an error at the catch below. A 400 response whose body
            // is not valid ErrorResponse JSON is logged as a parse error and gets the status
            // description as its message.
            val tokenResult: ApiResult<MercadoCardTokenResponse> = try {
                val responseBody = response.bodyAsText(Charsets.UTF_8)
                val parser = Gson()
                val status = response.status.value
                if (status in 200..299 || response.status.value in expectedCodes) {
                    if (responseBody.isEmpty()) throw Exception("Expected response body but got empty")
                    // .type supplies the reflection Type that Gson needs to build
                    // MercadoCardTokenResponse.
                    val type = MercadoRepositoryImplGetMercadoCardTokenInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(parser.fromJson<MercadoCardTokenResponse>(responseBody, type))
                } else {
                    response.status.value
                    // A parse failure here is logged with the raw body, URL, method and status,
                    // then treated as if there were no error body, so the status description is
                    // used instead.
                    val errorResponse: ErrorResponse? = try {
                        parser.fromJson(responseBody, ErrorResponse::class.java)
                    } catch (ex: CancellationException) {
                        null
                    } catch (ex: Throwable) {
                        MercadoCardTokenLoggerHolder().logger()
                            .createErrorLog("Server response parse body exception", ex)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseBody)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }

                    val statusCode = response.status.value
                    // Takes the first value of the first errors entry. For example, errors
                    // [{value: ["invalid card"]}] gives "invalid card". With no usable error body,
                    // a 404 falls back to its status description, such as "Not Found".
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                    ApiResult.ApiResultError(
                        message,
                        statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                }
            } catch (e: Exception) {
                // Catches any Exception raised while mapping, including the empty-body case, and
                // returns an error result that carries no HTTP status code.
                ApiResult.ApiResultError(
                    MercadoCardTokenDependencyHolder().dependency().getClientId()
                )
            }

            // Both outcomes are logged under the same type, with loggedRequest attached rather
            // than tokenRequest.
            when (tokenResult) {
                is ApiResult.ApiResultError -> {
                    logger.createErrorLog("Fail to create mercado token request", tokenResult.message ?: "")
                        .withType("mercado_token_request")
                        .withAction("fail_mercado_request")
                        .withField("request", loggedRequest)
                        .withField("status_code", tokenResult.statusCode.toString())
                        .send()
                    // The error result is passed on unchanged, so its message, status code and
                    // custom code reach the caller.
                    tokenResult
                }
                is ApiResult.ApiResultSuccess -> {
                    logger.createInfoLog("Successfully created mercado request")
                        .withType("mercado_token_request")
                        .withAction("success_mercado_request")
                        .withField("request", loggedRequest)
                        .withField("response", tokenResult.data)
                        .send()
                    // A response without an id still counts as success and yields an empty string
                    // rather than an error.
                    ApiResult.ApiResultSuccess(tokenResult.data.id ?: "")
                }
            }
        }
    } catch (e: Throwable) {
        // Catches throwables from the metadata parsing, request execution and dispatcher switch,
        // turning them into an ApiResult through toErrorResponse.
        e.toErrorResponse()
    }

    /**
     * Posts the given card id to the backend add-card endpoint and returns the parsed
     * MercadoBindCardResponse. Unlike bindCard, it writes no success or failure log of its own.
     */
    override suspend fun getBoundCard(cardId: String): ApiResult<MercadoBindCardResponse> = try {
        withContext(dispatcher) {
            val baseUrl = endpointResolver.getAccessToken()
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            // Example: a prefix "P" and a gateway name "g" give "P/g/api/v1/mercadopago/addcard".
            val url = baseUrl + "/" + gatewayName + "/api/v1/mercadopago/addcard"

            val builder = HttpRequestBuilder()
            builder.method = HttpMethod.Post
            builder.url(url)
            builder.contentType(ContentType.Application.Json)
            // The card id is wrapped in BindCardTokenRequest and sent as the JSON body.
            builder.setBody(BindCardTokenRequest(cardId))
            val response = HttpStatement(builder, httpClient).execute()

            // Extra status codes accepted as success
            val expectedCodes = intArrayOf()
            // This try expression is the last value of the withContext block, so its ApiResult is
            // returned as is. It uses the same status, empty-body and error-message rules as the
            // token call.
            try {
                val responseBody = response.bodyAsText(Charsets.UTF_8)
                val parser = Gson()
                val status = response.status.value
                if (status in 200..299 || response.status.value in expectedCodes) {
                    if (responseBody.isEmpty()) throw Exception("Expected response body but got empty")
                    // .type supplies the reflection Type that Gson needs to build
                    // MercadoBindCardResponse.
                    val type = MercadoRepositoryImplBindCardInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(parser.fromJson<MercadoBindCardResponse>(responseBody, type))
                } else {
                    response.status.value
                    val errorResponse: ErrorResponse? = try {
                        parser.fromJson(responseBody, ErrorResponse::class.java)
                    } catch (ex: CancellationException) {
                        null
                    } catch (ex: Throwable) {
                        BindCardLoggerHolder().logger()
                            .createErrorLog("Server response parse body exception", ex)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseBody)
                            .withField("request_url", response.request.url)
                            .withField("request_method", response.request.method.value)
                            .withField("status_code", response.status.value)
                            .send()
                        null
                    }

                    val statusCode = response.status.value
                    // Example: a 500 response with an unreadable body yields the message "Internal
                    // Server Error" and status 500.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.status.description
                    ApiResult.ApiResultError(
                        message,
                        statusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                }
            } catch (e: Exception) {
                // Any Exception raised while mapping, including an empty 2xx body, ends here as an
                // error result without a status code.
                ApiResult.ApiResultError(
                    BindCardDependencyHolder().dependency().getClientId()
                )
            }
        }
    } catch (e: Throwable) {
        // Network failures and failures in the suspend lookups for the URL parts are converted
        // here.
        e.toErrorResponse()
    }

    private companion object
}
