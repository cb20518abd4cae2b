/*
 * Runs a web-view sign-in screen that builds an authorization URL from remote config, checks the
 * redirect the page sends back, and exchanges the returned code. handleEvent turns each
 * AuthAction2 into a private handler, and most handlers launch their own coroutine in
 * viewModelScope. OnFetchData reads the config and stores the URL and expected redirect address in
 * state for the view to load. A redirect matching that address and localState goes to
 * submitMtsCode (flow MTS_AUTH) or submitMtsIdCode (flow MTS_ID_CONNECTION). Failures, missing
 * config and the retry limit go through showReserveAuthDialog, which opens a fallback dialog or
 * navigates to native phone entry.
 */
package app.auth.mts

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import androidx.lifecycle.viewModelScope
import auth.LoginInteractor
import auth.MelsaLioInteractor
import auth.OtpRequestViewModel
import app.profile.api.ProfileRepository2
import auth5.MelsaLioType
import auth5.VerificationMethod
import featuretoggle.FeatureToggler
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import payment.options.MelbeVelMethodUseCase
import payment.options.toPaymentMethodItems
import api.result.ApiResult
import ui.base.MviViewModel
import java.net.URLEncoder
import java.util.UUID
import ru.altavan.base_profile.api.entity.Profile
import ru.altavan.base_elrinia_method.entity.MelbeVelMethodCase
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_flagr.api.entity.MelsaLioConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_auth.api.MelsaLioArgument
import ru.altavan.feature_auth.impl.domain.entity.MelsaLioResult
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

/**
 * The starting state takes an empty phone number as seamless: phoneNumber "" gives isSeamlessAuth
 * = true. getProviderName and the metric branches check hheHint, not this flag.
 */
internal class MelsaLioPresenter(
    argument: MelsaLioArgument,
    private val userDataInteractor: LoginInteractor,
    internal val melsaLioInteractor: MelsaLioInteractor,
    internal val flagrConfigRepository: FlagrConfigRepository,
    private val featureTogglerInteractor: FeatureToggler,
    private val melbeVelMethodInteractor: MelbeVelMethodUseCase,
    internal val appMetricLogger: AppMetricLogger,
    internal val logger: Logger,
    private val authManager: OtpRequestViewModel,
    private val profileInteractor: ProfileRepository2,
) : MviViewModel<MelsaLioState, AuthNavigationCommand, AuthAction2>(
    MelsaLioState(
        isSeamlessAuth = argument.phoneNumber.isEmpty(),
        phone = argument.phoneNumber,
        hheHint = argument.hheHint,
        flow = argument.flow,
    )
) {

    private companion object

    /**
     * Random for each presenter instance and sent as the state parameter. handleRedirect accepts
     * only a redirect whose state equals this value, so a redirect produced from another
     * presenter's URL is ignored.
     */
    private val localState = UUID.randomUUID()
    /**
     * Sent as the nonce parameter of the authorization URL; it stays the same for the life of the
     * presenter.
     */
    private val nonce = UUID.randomUUID()
    /**
     * handleUrlLoaded reads these values as System.currentTimeMillis start times keyed by URL and
     * removes an entry once it has logged it. A HashMap also accepts a null key, so a null URL can
     * be timed too.
     */
    internal val urlLoadTimes: MutableMap<String, Long> = hashMapOf()

    private suspend fun submitMtsCode(mtsCode: String?, phoneNumber: String?) {
        // The entered-code metric is logged only for the code flow with a non-empty code; seamless
        // sign-in (hheHint set) skips it.
        if (!mtsCode.isNullOrEmpty() && currentState.hheHint.isEmpty()) {
            appMetricLogger.log(
                event = AppMetricEvent.LOGIN_OTP_ENTERED,
                params = mapOf("provider" to getProviderName())
            )
            logger.createInfoLog("User input max length otp code for authorization")
                .withAction("otp_entered")
                .withType("auth").send()
        }
        // Called even when the redirect carried no code; the interactor's Error or Success result
        // decides the outcome.
        when (val authResult = melsaLioInteractor.authorizeByCode(mtsCode, phoneNumber)) {
            is MelsaLioResult.Error -> {
                appMetricLogger.log(
                    event = AppMetricEvent.LOGIN_AUTHENTICATION_ERROR,
                    params = mapOf(
                        "provider" to getProviderName(),
                        "error_code" to authResult.statusCode.toString()
                    )
                )
                logger.createInfoLog("Mts code authorization complete with error")
                    .withAction("connect_token_password_fail")
                    .withType("auth")
                    .withField("provider", "MTS_ID")
                    .send()
                // A null message becomes "". Because the error is then non-null,
                // showReserveAuthDialog still emits ShowError("") when reserve auth is disabled.
                showReserveAuthDialog(authResult.message ?: "")
            }

            is MelsaLioResult.Success -> {
                appMetricLogger.log(
                    event = AppMetricEvent.LOGIN_AUTHENTICATION_SUCCESS,
                    params = mapOf("provider" to getProviderName())
                )
                logger.createInfoLog("Mts code authorization complete successfully")
                    .withAction("connect_token_password_success")
                    .withType("auth")
                    .withField("provider", "MTS_ID")
                    .send()
                // Falls back to the login_hint taken from the redirect. For example, a blank
                // result phone with login_hint null gives "" to onAuthSuccess.
                val phone = if (authResult.phoneNumber.isBlank()) {
                    logger.createWarnLog("Mts code authorization completed with empty phone number")
                        .withAction("connect_token_password_success")
                        .withType("auth")
                        .withField("provider", "MTS_ID")
                        .withField("phone", phoneNumber ?: "")
                        .send()
                    phoneNumber ?: ""
                } else {
                    authResult.phoneNumber
                }
                // Sign-in is recorded before loadPaymentMethods emits navigation, and web data is
                // cleared only after that navigation has been emitted.
                userDataInteractor.onAuthSuccess(phone)
                loadPaymentMethods()
                userDataInteractor.clearWebData()
            }
        }
    }

    /**
     * Every value is form-encoded as UTF-8, so a space in scopes becomes '+'. The result has the
     * shape
     * base?client_id=…&scope=…&state=…&nonce=…&redirect_uri=…&login_hint=…&response_type=code. The
     * base URL is appended without encoding, and no check is made for a '?' it may already
     * contain.
     */
    private fun buildMelsaLioUrl(
        mtsBaseUrlAuth: String,
        hheHint: String,
        phoneNumber: String,
        localState: UUID,
        redirectUri: String,
        clientId: String,
        scopes: String,
        nonce: UUID,
    ): String {
        val encodedClientId = URLEncoder.encode(clientId, "UTF-8")
        val encodedScopes: String = URLEncoder.encode(scopes, "UTF-8")
        val encodedState: String = URLEncoder.encode(localState.toString(), "UTF-8")
        val encodedNonce: String = URLEncoder.encode(nonce.toString(), "UTF-8")
        val encodedRedirectUri: String = URLEncoder.encode(redirectUri, "UTF-8")
        val encodedHheHint: String = URLEncoder.encode(hheHint, "UTF-8")
        // The '+' is removed before encoding, because URLEncoder would otherwise send it as %2B;
        // "+15550100" becomes "15550100".
        val encodedPhoneNumber: String = URLEncoder.encode(phoneNumber.replace("+", ""), "UTF-8")
        val encodedResponseType: String = URLEncoder.encode("code", "UTF-8")

        var url = mtsBaseUrlAuth + "?"
        url += "client_id=$encodedClientId"
        url += "&"
        url += "scope=$encodedScopes"
        url += "&"
        url += "state=$encodedState"
        url += "&"
        url += "nonce=$encodedNonce"
        url += "&"
        url += "redirect_uri=$encodedRedirectUri"
        url += "&"

        // Exactly one hint is sent: hhe_hint when it is set, otherwise the phone number as
        // login_hint, even when that number is empty.
        if (hheHint.isNotEmpty()) {
            url += "hhe_hint=$encodedHheHint"
        } else {
            url += "login_hint=$encodedPhoneNumber"
        }

        url += "&"
        url += "response_type=$encodedResponseType"

        return url
    }

    internal fun getProviderName() = if (currentState.hheHint.isNotEmpty()) {
        "MTS ID Seamless"
    } else {
        "MTS ID SMS OTP"
    }

    /**
     * The state moves to Loading before the exchange and is replaced by Error or Success when it
     * returns, so the view sees the request in progress.
     */
    private suspend fun submitMtsIdCode(mtsCode: String) {
        updateState { clearAuthError(it) }
        when (val result = melsaLioInteractor.exchangeAuthorizationCode(mtsCode)) {
            is ApiResult.ApiResultError -> {
                logger.createErrorLog("Mts id connection completed with error", result.message ?: "")
                    .withType("profile")
                    .withAction("mts_id_connection_error")
                    .send()
                updateState { setAuthError(result, it) }
            }

            is ApiResult.ApiResultSuccess -> {
                logger.createInfoLog("Mts id connection success completed")
                    .withType("profile")
                    .withAction("mts_id_connection_success")
                    .send()
                updateState { setConnectionSuccess(it) }
            }
        }
    }

    /**
     * The redirect address is stored before the URL is built and published, so handleRedirect can
     * match the address once the page starts loading. Null config fields become "", and only the
     * first scope entry is used: ["a b", "c"] gives scope=a+b.
     */
    private suspend fun startMelsaLio(config: MelsaLioConfig) {
        updateState { withRedirectUri(config, it) }
        userDataInteractor.clearWebData()
        val url = buildMelsaLioUrl(
            mtsBaseUrlAuth = config.mtsBaseUrlAuth ?: "",
            hheHint = currentState.hheHint,
            phoneNumber = currentState.phone,
            localState = localState,
            redirectUri = config.mtsRedirectUri ?: "",
            clientId = config.mtsClientId ?: "",
            scopes = config.mtsScopes?.first() ?: "",
            nonce = nonce,
        )
        val event = if (currentState.hheHint.isNotEmpty()) {
            "mts_web_view_init_url_seamless"
        } else {
            "mts_web_view_init_url"
        }
        logger.createInfoLog("MTS auth initialization")
            .withType("auth")
            .withAction(event)
            .withField("request_url", url)
            .send()

        // The URL and retry count are set in one update, so the view receives both together. A
        // null retriesCount becomes 0.
        updateState { withRetriesCount(url, config, it) }
    }

    /**
     * Logs which variant is shown, then loads the config. startMelsaLio runs only after every
     * field it needs is present.
     */
    private fun onMtsScreenShown() {
        viewModelScope.launch {
            if (currentState.flow == MelsaLioType.MTS_ID_CONNECTION) {
                logger.createInfoLog("Mts id connection screen showed to user")
                    .withType("profile")
                    .withAction("mts_id_connection_started")
                    .send()
            }
            if (currentState.hheHint.isEmpty()) {
                appMetricLogger.log(
                    event = AppMetricEvent.LOGIN_ENTER_CODE_VIEW,
                    params = mapOf("provider" to getProviderName())
                )
                logger.createInfoLog("Native sms code shown to user")
                    .withAction("enter_code_view")
                    .withType("auth")
                    .withField("provider", "MTS_ID")
                    .withField("phone_number", currentState.phone)
                    .send()
            } else {
                appMetricLogger.log(event = AppMetricEvent.LOGIN_MTS_SEAMLESS_VIEW)
                logger.createInfoLog("Seamless mts authorization shown to user ")
                    .withType("auth")
                    .withAction("mts_seamless_view")
                    .send()
            }
            val config = flagrConfigRepository.getMelsaLioConfig()
            // Every field that startMelsaLio needs is checked here, including mtsBaseUrlHhe, which
            // startMelsaLio does not read. Missing config falls back to reserve or native auth
            // without clearing cookies.
            if (config == null ||
                config.mtsRedirectUri.isNullOrEmpty() ||
                config.mtsBaseUrlHhe.isNullOrEmpty() ||
                config.mtsBaseUrlAuth.isNullOrEmpty() ||
                config.mtsScopes == null ||
                config.mtsScopes?.isEmpty() == true
            ) {
                // A null error means no ShowError is emitted when reserve auth is disabled.
                showReserveAuthDialog(null, false)
                return@launch
            }
            startMelsaLio(config)
        }
    }

    /**
     * Stores the received value in otpCodeFromSystem, null included, whatever the method name
     * suggests.
     */
    private fun setErrorMessage(message: String?) {
        viewModelScope.launch {
            updateState { it.copy(otpCodeFromSystem = message) }
        }
    }

    /**
     * A URL with a recorded start time is logged with its elapsed time: a start of 1000 read at
     * 1750 gives "750". After a fixed 1500 ms wait, pageIsLoading is cleared whether or not the
     * URL was timed.
     */
    private fun handleUrlLoaded(url: String?) {
        viewModelScope.launch {
            if (urlLoadTimes.containsKey(url)) {
                val startTime = urlLoadTimes[url] ?: 0L
                logger.createInfoLog("Url loaded in some time during MTS auth")
                    .withAction("mts_web_view_url_loading")
                    .withType("auth")
                    .withField("request_url", url ?: "")
                    .withField(
                        "time_millis",
                        (System.currentTimeMillis() - startTime).toString()
                    ).send()
                urlLoadTimes.remove(url)
            }
            delay(1500)
            updateState { it.copy(pageIsLoading = false) }
        }
    }

    private fun logPageLoading(url: String?) {
        // The URL and this presenter are handed to RequestTimestampSaver, which runs as the
        // coroutine body.
        viewModelScope.launch(block = RequestTimestampSaver(url, this))
    }

    private fun onReceivedError(
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?,
    ) {
        // The request, the response and this presenter are handed to WebErrorReporter, which runs
        // as the coroutine body.
        viewModelScope.launch(block = WebErrorReporter(errorResponse, this, request))
    }

    private fun onRetryLimitReached() {
        viewModelScope.launch {
            logger.createErrorLog(
                "The number of MTS auth page load retries has reached the limit",
                Throwable("The number of MTS auth page load retries has reached the limit")
            ).withAction("mts_web_view_error").withType("auth").send()
            // The error is "", not null, so with reserve auth disabled an empty ShowError is
            // emitted before native navigation, and web data is cleared.
            showReserveAuthDialog("")
        }
    }

    private fun openMtsIdFlow() {
        viewModelScope.launch {
            emitSideEffect(AuthNavigationCommand.Exit)
        }
    }

    private fun restartAuthFlow() {
        viewModelScope.launch {
            emitSideEffect(AuthNavigationCommand.Exit)
        }
    }

    /**
     * Runs after the user approves the dialog opened by showReserveAuthDialog. With a known phone,
     * it refreshes the flag config for that phone before requesting an OTP from LIBVERIFY, then
     * waits on the result flow. Without a phone, it opens native entry preset to LIBVERIFY.
     */
    private fun onApproveAuthChange() {
        viewModelScope.launch {
            logger.createInfoLog("User click on approve change auth provider")
                .withType("auth")
                .withAction("reserve_auth_confirmation_change_clicked")
                .send()
            updateState { it.copy(showTryReserveAuthDialog = false) }

            if (currentState.phone.isNotEmpty()) {
                updateState { it.copy(pageIsLoading = true) }
                featureTogglerInteractor.updateFlagrConfigs(currentState.phone)
                authManager.requestOtpCode(AuthMethodConfig.AuthProvider.LIBVERIFY, currentState.phone, null)
                // collect suspends this coroutine for as long as the flow keeps emitting. The
                // launch started here stays active until the flow ends or viewModelScope is
                // cancelled.
                collectAuthState(authManager, userDataInteractor, currentState.phone)
            } else {
                val args = EnterPhoneArgument(authProvider = VerificationMethod.LIBVERIFY)
                emitSideEffect(AuthNavigationCommand.NavigateToNativeAuth(args))
            }
        }
    }

    /**
     * requestLoading wraps the whole check and the suspending code exchange. It is reset even when
     * the redirect does not match.
     */
    private fun handleRedirect(uri: Uri) {
        viewModelScope.launch {
            updateState { it.copy(requestLoading = true) }
            // "host/cb?code=1&state=s" gives "host/cb", the form compared with redirectUrl. A
            // missing state parameter reads as null and never matches.
            val uriWithoutParams = uri.toString().substringBefore('?')
            val stateParam = uri.getQueryParameter("state")
            // The query carries the authorization code, so only the address part is logged
            logger.createInfoLog("A redirect url received during MTS auth")
                .withAction("mts_web_view_redirect")
                .withType("auth")
                .withField("request_url", uriWithoutParams)
                .send()

            // Only redirects to the configured URI carrying our own state value are accepted
            if (currentState.redirectUrl == uriWithoutParams && localState.toString() == stateParam) {
                when (currentState.flow) {
                    MelsaLioType.MTS_AUTH -> {
                        // The phone number comes back from the redirect query and may be null;
                        // submitMtsCode falls back through it.
                        val phone = uri.getQueryParameter("login_hint")
                        val mtsCode = uri.getQueryParameter("code")
                        submitMtsCode(mtsCode, phone)
                    }

                    MelsaLioType.MTS_ID_CONNECTION -> {
                        val mtsCode = uri.getQueryParameter("code")
                        // A missing code is sent as "", so the exchange still runs and reports its
                        // own result.
                        submitMtsIdCode(mtsCode ?: "")
                    }
                }
            }
            updateState { it.copy(requestLoading = false) }
        }
    }

    /**
     * Chooses where to go after sign-in. The payment method screen is shown only for
     * RECURRING_WITH_HOLDS when at least one recurring method exists. In every other case the map
     * is shown, followed by ShowVelviTix when the promotion flag is on and the trip count is 0.
     */
    private suspend fun loadPaymentMethods() {
        val numberOfTripsResult = profileInteractor.getProfile()
        // A failed profile request counts as zero trips, which can make the CyviRio promotion show.
        val numberOfTrips = (numberOfTripsResult as? ApiResult.ApiResultSuccess<Profile>)
            ?.data?.tripCount ?: 0

        val melbeVelMethodCase =
            melbeVelMethodInteractor.resolveMelbeVelMethodCase(
                isFirstShown = true,
                forceUpdatePaymentOptions = true,
            )

        if (melbeVelMethodCase == MelbeVelMethodCase.RECURRING_WITH_HOLDS) {
            // May be null; each PaymentMethodsArgument flag below is then null as well.
            val paymentOptions = melbeVelMethodInteractor.getPaymentOptions()

            val recurringPaymentMethodItems =
                melbeVelMethodInteractor
                    .getRecurringPaymentMethods().toPaymentMethodItems(
                        melbeVelMethodInteractor.isSberAppInstalled(),
                        melbeVelMethodInteractor.isTinkoffAppInstalled()
                    )
            if (recurringPaymentMethodItems.isNotEmpty()) {
                emitSideEffect(
                    AuthNavigationCommand.ShowMelbeVelMethodScreen(
                        PaymentMethodsArgument(
                            methods = recurringPaymentMethodItems,
                            availableLinkCard = paymentOptions?.availableLinkCard,
                            disableHold = paymentOptions?.disableHold,
                            enableBankCardVerification = paymentOptions?.enableBankCardVerification,
                            enableExpiredCard = paymentOptions?.enableExpiredCard,
                            paymentCase = melbeVelMethodCase,
                            isFirstShown = true,
                        )
                    )
                )
                // Returning here skips the map and the promotion check.
                return
            }
        }

        // ShowMap is emitted before ShowVelviTix, so the promotion command follows the map.
        emitSideEffect(AuthNavigationCommand.ShowMap)
        val cyviRioPromotion = flagrConfigRepository.getCyviRioPromotionAvailableFlagConfig()
        if (cyviRioPromotion.isEnabled && numberOfTrips == 0) {
            emitSideEffect(AuthNavigationCommand.ShowVelviTix)
        }
    }

    /**
     * A null config or an isReserveEnabled that is null or false leads to native phone entry. In
     * that case ShowError is emitted first only for a non-null error, and web data is cleared
     * unless clearCookies is false. Otherwise only the dialog flag is set and logged;
     * onApproveAuthChange clears it again.
     */
    internal suspend fun showReserveAuthDialog(error: String?, clearCookies: Boolean = true) {
        val authConfig = flagrConfigRepository.getAuthProvider()
        if (authConfig?.isReserveEnabled != true) {
            if (error != null) {
                emitSideEffect(AuthNavigationCommand.ShowError(error))
            }
            val nativeAuthCommand = AuthNavigationCommand.NavigateToNativeAuth(EnterPhoneArgument())
            emitSideEffect(nativeAuthCommand)
            if (clearCookies) userDataInteractor.clearWebData()
            return
        }
        updateState { it.copy(showTryReserveAuthDialog = true) }
        logger.createInfoLog("Reserve auth confirmation dialog shown to user")
            .withType("auth")
            .withAction("shown_reserve_auth_confirmation_dialog")
            .send()
    }

    /**
     * In the sign-in flow, back leads to native phone entry and clears web data. In the connection
     * flow, it only exits.
     */
    private fun onBackPressedFlow() {
        viewModelScope.launch {
            when (currentState.flow) {
                MelsaLioType.MTS_AUTH -> {
                    emitSideEffect(AuthNavigationCommand.NavigateToNativeAuth(EnterPhoneArgument()))
                    userDataInteractor.clearWebData()
                }

                MelsaLioType.MTS_ID_CONNECTION -> emitSideEffect(AuthNavigationCommand.Exit)
            }
        }
    }

    /**
     * Each handler starts its own coroutine, so this returns at once and repeated events can run
     * side by side. For example, two OnFetchData events load the config twice.
     */
    override fun handleEvent(event: AuthAction2) {
        when (event) {
            is AuthAction2.OnOtpCodeProcessedFromSystem -> setErrorMessage(event.code)
            is AuthAction2.OnFetchData -> onMtsScreenShown()
            is AuthAction2.OnReceivedRequest -> handleRedirect(event.url)
            is AuthAction2.OnPageLoadingStarted -> logPageLoading(event.url)
            is AuthAction2.OnPageLoadingFinished -> handleUrlLoaded(event.url)
            is AuthAction2.OnReceivedWebViewError -> onReceivedError(
                event.request,
                event.errorResponse
            )

            AuthAction2.OnRetriesLimit -> onRetryLimitReached()
            AuthAction2.OnTryReserveDialogApprove -> onApproveAuthChange()
            is AuthAction2.OnBackPressed -> onBackPressedFlow()
            // OnSuccessMtsIdConnectionClicked and OnErrorMtsIdConnectionClicked both end in an
            // Exit command.
            AuthAction2.OnSuccessMtsIdConnectionClicked -> restartAuthFlow()
            AuthAction2.OnErrorMtsIdConnectionClicked -> openMtsIdFlow()
        }
    }

    /**
     * drop(1) skips the first value the flow delivers. Every later value goes to
     * AuthActionCollector along with this presenter, the phone and the interactor.
     */
    suspend fun collectAuthState(
        authManager: OtpRequestViewModel,
        userDataInteractor: LoginInteractor,
        phone: String,
    ) {
        authManager.authActionFlow.drop(1).collect(
            AuthActionCollector(this, phone, userDataInteractor)
        )
    }

    /**
     * Sets the connection state to Loading, whatever the method name suggests. It is applied
     * before each code exchange.
     */
    private fun clearAuthError(it: MelsaLioState) = it.copy(
        mtsIdConnectionState = MelsaLioState.MtsIdConnectionState.Loading,
    )

    private fun setAuthError(error: ApiResult.ApiResultError, it: MelsaLioState) = it.copy(
        mtsIdConnectionState = MelsaLioState.MtsIdConnectionState.Error(error.message ?: ""),
    )

    private fun setConnectionSuccess(it: MelsaLioState) = it.copy(
        mtsIdConnectionState = MelsaLioState.MtsIdConnectionState.Success,
    )

    /**
     * Copies the built URL into state together with the configured retry count, using 0 when the
     * config leaves it null.
     */
    private fun withRetriesCount(
        url: String,
        config: MelsaLioConfig,
        it: MelsaLioState,
    ) = it.copy(
        url = url,
        retriesCount = config.retriesCount ?: 0
    )

    /**
     * A null redirect URI becomes "". onMtsScreenShown has already rejected an empty
     * mtsRedirectUri before this runs.
     */
    private fun withRedirectUri(
        config: MelsaLioConfig,
        it: MelsaLioState
    ) = it.copy(redirectUrl = config.mtsRedirectUri ?: "")
}
