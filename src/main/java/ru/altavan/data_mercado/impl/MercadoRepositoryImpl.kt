package ru.altavan.data_mercado.impl

import Jc.c_2
import Yc.f_2
import Yc.h_2
import Yc.n_2
import ad.e_2
import api.result.ApiResult
import app.auth2.AuthSession
import app.auth2.toApiResult
import com.google.gson.Gson
import com.google.gson.k_2
import dd.B_2
import dd.C_2
import dd.g_2
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import mercado.MercadoRepository
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_mercado.api.entity.response.MercadoBindCardResponse
import ru.altavan.data_mercado.impl.entity.request.BindCardTokenRequest
import ru.altavan.data_mercado.impl.entity.request.MercadoCardTokenRequest
import ru.altavan.data_mercado.impl.entity.response.MercadoCardTokenResponse
import sd.a_2
import java.util.concurrent.CancellationException
import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal class MercadoRepositoryImpl(
    private val httpClient: c_2,
    private val mercadoHttpClient: c_2,
    private val logger: Logger,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val endpointResolver: AuthSession,
    private val dispatcher: CoroutineDispatcher,
) : MercadoRepository {

    private val gson = Gson()

    override suspend fun getMercadoCardToken(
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
        // The whole request, logging and mapping run on the injected dispatcher, so callers may
        // call this from any context.
        withContext(dispatcher) {
            // metadata must be a JSON string. A parse failure here ends in the outer catch.
            val metadataJson = gson.fromJson(metadata, k_2::class.java)
            // Two request objects exist. This full one is sent, and the copy below is the only one
            // ever logged. With a 16-digit number, substring(12) keeps the last 4 digits.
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
                cardNumber = cardNumber.substring(12),
                securityCode = securityCode.isNotBlank().toString(),
            )

            val builder = f_2()
            builder.p(C_2.b.e())
            h_2.e(builder, "https://api.mercadopago.com/v1/card_tokens")
            B_2.e(builder, g_2.a_2.a.c())
            n_2.c(builder, "public_key", publicKey)
            builder.k(tokenRequest)
            // Body type info; the type stays null when it cannot be resolved
            val bodyType: KType? = try {
                typeOf<MercadoCardTokenRequest>()
            } catch (e: Throwable) {
                null
            }
            builder.l(a_2(MercadoCardTokenRequest::class, bodyType))
            // Token creation goes through mercadoHttpClient, while bindCard uses httpClient.
            val response = ad.g_2(builder, mercadoHttpClient).b()

            // Extra status codes accepted as success
            val expectedCodes = intArrayOf()
            val tokenResult: ApiResult<MercadoCardTokenResponse> = try {
                val responseBody = e_2.b(response, Charsets.UTF_8)
                val parser = Gson()
                val status = response.f().i0()
                // expectedCodes is empty, so only statuses 200 to 299 count as success.
                if (status in 200..299 || response.f().i0() in expectedCodes) {
                    // An empty body on a 2xx status is thrown here and caught by the catch below,
                    // so it ends as the generic error with no status code.
                    if (responseBody.isEmpty()) throw Exception("Expected response body but got empty")
                    val type = MercadoRepositoryImplGetMercadoCardTokenInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(parser.fromJson<MercadoCardTokenResponse>(responseBody, type))
                } else {
                    response.f().i0()
                    val errorResponse: ErrorResponse? = try {
                        parser.fromJson(responseBody, ErrorResponse::class.java)
                    } catch (ex: CancellationException) {
                        null
                    } catch (ex: Throwable) {
                        // Other parse failures are logged with the raw body, URL, method and
                        // status, and parsing continues with no error body.
                        MercadoCardTokenLoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", ex)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseBody)
                            .withField("request_url", e_2.d(response).url)
                            .withField("request_method", e_2.d(response).method.g())
                            .withField("status_code", response.f().i0())
                            .send()
                        null
                    }

                    val statusCode = response.f().i0()
                    // The server's message is the first value of the first errors entry. If the
                    // body is absent, unparsable or has no entries, the response's status text is
                    // used instead.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.f().h0()
                    ApiResult.ApiResultError(
                        message,
                        statusCode,
                        serverExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                }
            } catch (e: Exception) {
                // Any Exception in the mapping, including malformed success JSON, becomes an error
                // with the default message and no status code.
                ApiResult.ApiResultError(
                    MercadoCardTokenDependencyHolder().getDependency().getDefaultErrorMessage()
                )
            }

            when (tokenResult) {
                is ApiResult.ApiResultError -> {
                    // Only the masked loggedRequest is written, never the full card data. A null
                    // message is logged as an empty string.
                    logger.createErrorLog("Fail to create mercado token request", tokenResult.message ?: "")
                        .withType("mercado_token_request")
                        .withAction("fail_mercado_request")
                        .withField("request", loggedRequest)
                        .withField("status_code", tokenResult.errorCode.toString())
                        .send()
                    tokenResult
                }
                is ApiResult.ApiResultSuccess -> {
                    logger.createInfoLog("Successfully created mercado request")
                        .withType("mercado_token_request")
                        .withAction("success_mercado_request")
                        .withField("request", loggedRequest)
                        .withField("response", tokenResult.data)
                        .send()
                    // Callers get only the token id. A success whose id is null still succeeds,
                    // with an empty string.
                    ApiResult.ApiResultSuccess(tokenResult.data.id ?: "")
                }
            }
        }
    } catch (e: Throwable) {
        // Everything not mapped above ends here, including network failures and an invalid
        // metadata JSON from the first step, converted by toApiResult.
        e.toApiResult()
    }

    override suspend fun bindCard(cardId: String): ApiResult<MercadoBindCardResponse> = try {
        withContext(dispatcher) {
            val baseUrl = endpointResolver.getAccessToken()
            // The gateway name is read on every call, so a change in the flag config takes effect
            // on the next bind.
            val gatewayName = flagrConfigRepository.getGatewayConfig().name
            val url = baseUrl + "/" + gatewayName + "/api/v1/mercadopago/addcard"

            val builder = f_2()
            builder.p(C_2.b.e())
            h_2.e(builder, url)
            B_2.e(builder, g_2.a_2.a.c())
            builder.k(BindCardTokenRequest(cardId))
            // Body type info; the type stays null when it cannot be resolved
            val bodyType: KType? = try {
                typeOf<BindCardTokenRequest>()
            } catch (e: Throwable) {
                null
            }
            builder.l(a_2(BindCardTokenRequest::class, bodyType))
            val response = ad.g_2(builder, httpClient).b()

            // Extra status codes accepted as success
            val expectedCodes = intArrayOf()
            try {
                val responseBody = e_2.b(response, Charsets.UTF_8)
                val parser = Gson()
                val status = response.f().i0()
                // As in token creation, only 2xx counts as success, and an empty body becomes the
                // default error.
                if (status in 200..299 || response.f().i0() in expectedCodes) {
                    if (responseBody.isEmpty()) throw Exception("Expected response body but got empty")
                    val type = MercadoRepositoryImplBindCardInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                    ApiResult.ApiResultSuccess(parser.fromJson<MercadoBindCardResponse>(responseBody, type))
                } else {
                    response.f().i0()
                    val errorResponse: ErrorResponse? = try {
                        parser.fromJson(responseBody, ErrorResponse::class.java)
                    } catch (ex: CancellationException) {
                        null
                    } catch (ex: Throwable) {
                        BindCardLoggerHolder().getLogger()
                            .createErrorLog("Server response parse body exception", ex)
                            .withAction("parseError")
                            .withType("networkRequest")
                            .withField("raw_body", responseBody)
                            .withField("request_url", e_2.d(response).url)
                            .withField("request_method", e_2.d(response).method.g())
                            .withField("status_code", response.f().i0())
                            .send()
                        null
                    }

                    val statusCode = response.f().i0()
                    // Same message rule as token creation: the first server error value, else the
                    // status text.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull() ?: response.f().h0()
                    ApiResult.ApiResultError(
                        message,
                        statusCode,
                        serverExceptionCode = errorResponse?.customServerExceptionCode?.name,
                    )
                }
            } catch (e: Exception) {
                // Mapping exceptions lose the status code here as well. Only the default message
                // is kept.
                ApiResult.ApiResultError(
                    BindCardDependencyHolder().getDependency().getDefaultErrorMessage()
                )
            }
        }
    } catch (e: Throwable) {
        // Network and other failures, including those from reading the base URL or gateway config,
        // are converted by toApiResult.
        e.toApiResult()
    }

    private companion object
}
