/*
 * Runs phone verification through the libverify controller and turns its completion into stored
 * app tokens. The controller is handed this instance at construction and calls back into the
 * listener methods, while verifyCode and requestCall drive it from the caller side. When
 * onCompleted fires, a coroutine runs two steps in order. It first exchanges the session for
 * account data in proceedLibverifyAuth, then posts that data's phone number and auto code as a
 * password grant in requestPasswordToken, saves the returned tokens and passes the expiry to the
 * gateway. Progress, errors and success are published through the state flow, and call UI
 * descriptor changes through callUiEvents.
 */
package ru.altavan.data_libverify_auth.impl

import android.app.Application
import com.google.gson.Gson
import io.ktor.client.HttpClient
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.client.statement.request
import io.ktor.http.parameters
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.auth2.AuthSession
import app.auth2.ClientIdProvider
import app.auth2.TokenStorage
import app.auth2.toErrorResponse
import app.auth3.VerificationCodeGateway
import auth3.AuthVerifier
import api.result.ApiResult
import ru.pelraro.libverify.api.e_2
import ru.pelraro.libverify.api.g_2
import ru.pelraro.libverify.controls.a_2
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.core_network.api.entity.ErrorResponse
import ru.altavan.data_libverify_auth.api.entity.CallUiData
import ru.altavan.data_libverify_auth.api.entity.LibverifySocialResponse
import ru.altavan.data_libverify_auth.api.entity.LibverifyState
import ru.altavan.data_libverify_auth.impl.entity.AuthResponse

/**
 * clientId and clientSecret are sent as form fields on every token request, and
 * errorMessagesResolver is read only by onError.
 */
internal class LibverifyRepositoryImpl(
    internal val application: Application,
    internal val httpClient: HttpClient,
    internal val endpointResolver: AuthSession,
    internal val libverifyController: a_2,
    internal val logger: Logger,
    internal val clientId: String,
    internal val clientSecret: String,
    internal val tokenManager: TokenStorage,
    internal val refreshTokenHandler: VerificationCodeGateway,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val errorMessagesResolver: ClientIdProvider
) : AuthVerifier,
    VerificationListenerDefaults {

    /**
     * Starts at Default. Being a StateFlow, it gives late collectors the latest value, and
     * re-emitting a value equal to the current one shows collectors nothing new.
     */
    internal val state: MutableStateFlow<LibverifyState> =
        MutableStateFlow(
            value = LibverifyState.Default
        )

    /**
     * Has no replay or buffer, so values emitted while nobody collects are dropped. With
     * collectors present, each emit suspends until all of them have taken the value.
     */
    internal val callUiEvents: MutableSharedFlow<CallUiData?> = MutableSharedFlow()

    /**
     * Both flows are declared above this block, so they already exist when this instance is passed
     * to the controller and a callback arrives.
     */
    init {
        libverifyController.g0(this)
    }

    override suspend fun verifyCode(
        phone: String,
        smsCode: String
    ): ApiResult<Unit> {
        // U is called only when N accepts the code. The method returns success whatever N returns,
        // so this result never reports a rejected code.
        if (libverifyController.N(smsCode)) {
            libverifyController.U(smsCode)
        }
        return ApiResult.ApiResultSuccess(Unit)
    }

    override suspend fun requestCall(
        phone: String,
        isCallUiEnabled: Boolean
    ) {
        // The options object is a new g_2, chained through j with isCallUiEnabled and then i with
        // false.
        libverifyController.W(
            phone,
            g_2()
                .j(isCallUiEnabled)
                .i(false)
        )
        // Resets state after a new request so an Error or Success from an earlier attempt is not
        // left in the flow. If the state is already Default, collectors see no change.
        state.emit(LibverifyState.Default)
    }

    override fun observeCallUi(): Flow<CallUiData?> = callUiEvents

    override fun observeState(): Flow<LibverifyState> = state

    /**
     * Ignored, since only call UI descriptor changes are forwarded.
     */
    override fun OnCallInDescriptorChanged(p0: e_2.c_2?) {}

    override fun OnCallUIDescriptorChanged(p0: e_2.d_2?) {
        // Runs the block built by CallUiEmitter from the descriptor and this repository on
        // Dispatchers.Default, so the callback returns without waiting for it. The fresh scope is
        // not tied to any caller's lifecycle.
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch(
            block = CallUiEmitter(p0, this)
        )
    }

    override fun OnMobileIdDescriptorChanged(p0: e_2.i_2?) {}

    override fun onCompletedWithUserId(
        p0: String,
        p1: String,
        p2: String
    ) {
        super.onCompletedWithUserId(p0, p1, p2)
    }

    override fun onCompleted(
        phone: String,
        sessionId: String,
        token: String
    ) {
        // T is called synchronously on the callback's thread, before any network work starts.
        libverifyController.T()
        // The whole exchange runs in a new scope on Dispatchers.Default, so onCompleted returns at
        // once and the results reach observers only through state.
        CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
            state.emit(LibverifyState.Progress)

            val authResult = proceedLibverifyAuth(
                phone = phone,
                sessionId = sessionId,
                socialAccountAccessToken = token
            )
            // A failure stops the chain here: state shows the message and R is called with OK. The
            // token step below repeats the same pair when it fails.
            if (authResult is ApiResult.ApiResultError) {
                state.emit(LibverifyState.Error(authResult.message))
                libverifyController.R(e_2.e_3.OK)
                return@launch
            }
            // Reached only when the result is not ApiResultError, in which case it is cast to the
            // success type.
            val libverifyData =
                (authResult as ApiResult.ApiResultSuccess<LibverifySocialResponse>).data
            val phoneNumber = libverifyData.phoneNumber ?: ""
            val password = libverifyData.autoCode ?: ""
            // The account data's phone number and auto code become the username and password of
            // the password grant. A missing field is sent as an empty string.
            val connectTokenResult = requestPasswordToken(phoneNumber, password)
            if (connectTokenResult is ApiResult.ApiResultError) {
                val infoLog = logger.createInfoLog(
                    message = "Libverify code authorization complete with error"
                ).withAction("connect_token_password_fail").withType("auth")
                infoLog.withField("provider", "LIBVERIFY").send()
                state.emit(LibverifyState.Error(connectTokenResult.message))
                libverifyController.R(e_2.e_3.OK)
                return@launch
            }
            val infoLog = logger.createInfoLog(
                message = "Libverify code authorization complete successfully"
            ).withAction("connect_token_password_success").withType("auth")
            infoLog.withField("provider", "LIBVERIFY").send()
            val authPasswordEntity =
                (connectTokenResult as ApiResult.ApiResultSuccess<AuthResponse>).data
            val refreshToken = authPasswordEntity.refreshToken
            val accessToken = authPasswordEntity.token
            // Tokens are saved only when both are present. If either is null nothing is stored,
            // yet sendCode and Success still follow.
            if (refreshToken != null && accessToken != null) {
                tokenManager.saveTokens(
                    accessToken = accessToken,
                    refreshToken = refreshToken
                )
            }
            // The expiry from the token response is handed to the gateway after the optional save.
            refreshTokenHandler.sendCode(authPasswordEntity.expiresIn)
            state.emit(LibverifyState.Success)
        }
    }

    override fun onIvrTimeoutUpdated() {
        super.onIvrTimeoutUpdated()
    }

    override fun onSmsCodeReceived(p0: String) {
        super.onSmsCodeReceived(p0)
    }

    override fun onStateChanged(p0: a_2.c_2) {
        super.onStateChanged(p0)
    }

    override fun onPhoneNumberSearchResult(p0: String) {
        super.onPhoneNumberSearchResult(p0)
    }

    override fun onProgress(p0: Boolean) {
        super.onProgress(p0)
    }

    override fun onError(error: e_2.f_2?) {
        // Uses the error's c() text, or getClientId() of errorMessagesResolver when the error is
        // null.
        val message = error?.c() ?: errorMessagesResolver.getClientId()
        // runBlocking makes the emit finish before onError returns, on whatever thread the
        // controller calls it from.
        runBlocking {
            state.emit(LibverifyState.Error(message))
        }
    }

    internal suspend fun requestPasswordToken(
        phone: String,
        password: String
    ): ApiResult<AuthResponse> {
        return try {
            withContext(Dispatchers.IO) {
                // The gateway config name becomes a path segment: base B and name P give
                // B/P/api/v1/connect/token.
                val prefix = flagrConfigRepository.getGatewayConfig().name
                val url = "${endpointResolver.getAccessToken()}/$prefix/api/v1/connect/token"

                // Sent as a form body with grant_type password and a fixed list of scopes.
                val formData = parameters {
                    append("client_id", clientId)
                    append("client_secret", clientSecret)
                    append("username", phone)
                    append("password", password)
                    append(
                        "scope",
                        "bike.api ordering.api location.api customers.api payment.api maintenance.api notification.api log.api ordering.scooter.api driver.bike.lock.offo.api driver.scooter.ninebot.api identity.api offline_access"
                    )
                    append("grant_type", "password")
                }

                val response: HttpResponse = httpClient.submitForm(url, formData)

                // Status codes accepted as success in addition to 2xx
                val successCodes = intArrayOf()
                // Anything thrown while reading or parsing the body, including the empty-body
                // exception below, ends in the last catch. There it becomes an error whose message
                // comes from ServiceHolder().service.getClientId().
                try {
                    val body = response.bodyAsText(Charsets.UTF_8)
                    val gson = Gson()
                    val statusCode = response.status.value
                    // For example, 200 or 204 takes this branch, and a 204 with no body throws. A
                    // 401 goes on to error parsing.
                    if (statusCode in 200 until 300 || successCodes.contains(response.status.value)) {
                        if (body.isEmpty()) {
                            throw Exception("Expected response body but got empty")
                        }
                        // The type token object supplies the generic type Gson uses to read the
                        // body as AuthResponse.
                        val type =
                            LibverifyRepositoryImplAuthInvokeSuspendInlinedMapToResultDefaultClosure2x1().type
                        return@withContext ApiResult.ApiResultSuccess<AuthResponse>(
                            gson.fromJson(body, type)
                        )
                    }
                    // A body that fails to parse is logged with its raw text, URL, method and
                    // status, then treated as having no error response. Cancellation yields null
                    // without a log.
                    val errorResponse: ErrorResponse? = try {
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
                    val errorStatusCode = response.status.value
                    // The message is the first string of the first errors entry. If any link is
                    // null or empty, the HTTP status description is used instead, such as Bad
                    // Request for a 400.
                    val message = errorResponse?.errors?.firstOrNull()?.value?.firstOrNull()
                        ?: response.status.description
                    ApiResult.ApiResultError(
                        message = message,
                        statusCode = errorStatusCode,
                        customServerExceptionCode = errorResponse?.customServerExceptionCode?.name
                    )
                } catch (e: Exception) {
                    ApiResult.ApiResultError(
                        message = ServiceHolder().service.getClientId()
                    )
                }
            }
        } catch (e: Throwable) {
            // Failures outside the inner try, such as the config lookup or the request itself, are
            // turned into an error result through toErrorResponse instead of propagating.
            e.toErrorResponse()
        }
    }

    internal suspend fun proceedLibverifyAuth(
        phone: String,
        sessionId: String,
        socialAccountAccessToken: String
    ): ApiResult<LibverifySocialResponse> {
        return try {
            // The work runs on Dispatchers.IO in the block built by ProceedAuthCoroutine from the
            // session id, token, phone and this repository. Anything it throws becomes an error
            // result through toErrorResponse.
            withContext(
                Dispatchers.IO,
                ProceedAuthCoroutine(
                    sessionId,
                    socialAccountAccessToken,
                    phone,
                    this
                )
            )
        } catch (e: Throwable) {
            e.toErrorResponse()
        }
    }

    companion object
}
