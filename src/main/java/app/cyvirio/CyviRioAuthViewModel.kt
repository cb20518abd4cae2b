/*
 * Drives a WebView sign-in and verification screen for the provider reported as MOS ID, turning
 * web view callbacks and button clicks into state updates and one-shot effects. On fetch it reads
 * a remote config, picks a start URL by verification stage and stores it as requestUrl, or
 * finishes the screen when required config fields are blank. Redirects are compared with the
 * stored redirectUrl without their query, and a matching one carries a code that is checked
 * through the auth API, ending in a verification status in state. Page load timings are kept per
 * URL in pageLoadStartTimes between the start and finish callbacks, while back presses, load
 * failures and the finish and verify clicks emit Finish with a verification flag.
 */
package app.cyvirio

import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebStorage
import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.profile.api.ProfileRepository2
import auth.CyviRioAuthLinkBuilder
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import cyvirio.CyviRioAuthApi
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioAuthConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.data_mos_id_auth.api.entity.CyviRioVerificationResponse
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument
import ui.base.MviViewModel

/**
 * Starts from a default CyviRioState; verificationStage picks the start URL, and isFromLeading is
 * passed through unchanged to code verification.
 */
class CyviRioAuthViewModel(
    private val verificationStage: CyviRioVerificationStageArgument,
    private val isFromLeading: Boolean,
    private val flagrConfigRepository: FlagrConfigRepository,
    internal val appMetricLogger: AppMetricLogger,
    internal val logger: Logger,
    private val cyviRioAuthRepository: CyviRioAuthApi,
    private val profileInteractor: ProfileRepository2,
    private val cyviRioUrlInteractor: CyviRioAuthLinkBuilder
) : MviViewModel<CyviRioState, CyviRioEffect, CyviRioWebViewAction>(CyviRioState()) {

    /**
     * Sent as the provider value in the enter-code-view metric.
     */
    internal val providerName: String get() = "MOS ID"
    /**
     * Page start times in milliseconds keyed by URL; handleOnLoadingFinished reads an entry, logs
     * the elapsed time and removes it, so a URL that finishes with no recorded start logs nothing.
     */
    internal val pageLoadStartTimes: MutableMap<String, Long> = HashMap()

    /**
     * Each branch launches its own coroutine or delegates, so the caller is never blocked;
     * received web view errors are forwarded only when both request and error response are
     * present, and OnFinish and OnVerifyClick differ only in the flag passed to Finish.
     */
    override fun handleEvent(event: CyviRioWebViewAction) {
        when (event) {
            CyviRioWebViewAction.OnBackPressed -> viewModelScope.launch { emitSideEffect(CyviRioEffect.Finish(false)) }
            CyviRioWebViewAction.OnFetchData -> handleOnResumed()
            is CyviRioWebViewAction.OnPageLoadingFinished -> handleOnLoadingFinished(event.url)
            is CyviRioWebViewAction.OnPageLoadingStarted -> handleOnLoadingStarted(event.url.orEmpty())
            is CyviRioWebViewAction.OnReceivedRequest -> handleOnRedirect(event.url)
            is CyviRioWebViewAction.OnReceivedWebViewError -> if (event.request != null && event.errorResponse != null) handleOnHttpError(event.request, event.errorResponse)
            CyviRioWebViewAction.OnRetriesLimit -> handleOnRetriesLimit()
            CyviRioWebViewAction.OnErrorCyviRioConnectionClicked -> handleCyviRioConnectionErrorClicked()
            CyviRioWebViewAction.OnFinish -> dispatchAuthState(needVerification = false)
            CyviRioWebViewAction.OnVerifyClick -> dispatchAuthState(needVerification = true)
            CyviRioWebViewAction.OnWriteToSupportClicked -> dispatchCancelled()
        }
    }

    /**
     * A connection error click closes the screen, reporting that no verification is needed.
     */
    private fun handleCyviRioConnectionErrorClicked() {
        viewModelScope.launch {
            emitSideEffect(CyviRioEffect.Finish(isNeedVerification = false))
        }
    }

    /**
     * The metric and info log are sent before config is read, so they go out even when config is
     * missing; mosRedirectUri, mosBaseUrlAuth and mosScope must all be non-empty for the web view
     * to start.
     */
    private fun handleOnResumed() {
        viewModelScope.launch {
            appMetricLogger.log(AppMetricEvent.LOGIN_ENTER_CODE_VIEW, mapOf("provider" to providerName))
            val log = logger
                .createInfoLog(message = "MOS ID shown to user")
                .withAction(action = "enter_code_view")
                .withType(type = "auth")

            log.send()

            val config = flagrConfigRepository.getCyviRioAuthConfig()

            if (
                config == null
                || config.mosRedirectUri.isNullOrEmpty()
                || config.mosBaseUrlAuth.isNullOrEmpty()
                || config.mosScope.isNullOrEmpty()
            ) {
                // With no message, reportLoadError emits only Finish(false) and shows no error.
                reportLoadError()
            } else {
                initWebView(config)
            }

        }
    }

    /**
     * Verify outside the profile uses mosProfileApproveUrl and finishes on blank; Verify from the
     * profile uses mosProfileUrl, falling back to a fresh auth link when blank; any other stage
     * builds the auth link. Only the auth-link paths write redirectUrl here.
     */
    private suspend fun initWebView(config: CyviRioAuthConfig) {
        val requestUrl: String

        if (verificationStage is CyviRioVerificationStageArgument.Verify && !verificationStage.isFromProfile) {
            requestUrl = config.mosProfileApproveUrl.orEmpty()

            if (requestUrl.isNullOrEmpty() ) {
                reportLoadError()
                return
            }

            updateState { it.copy(requestUrl = requestUrl) }
        } else if (verificationStage is CyviRioVerificationStageArgument.Verify) {
            requestUrl = config.mosProfileUrl.orEmpty()

            // A blank profile URL falls back to the same auth-link path used for non-Verify
            // stages.
            if (requestUrl.isNullOrEmpty() ) {
                // Start the auth flow from a clean web session
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                WebStorage.getInstance().deleteAllData()

                // redirectUrl is stored before the auth link becomes requestUrl, so a redirect
                // arriving once the page loads can already be matched.
                updateState { it.copy(redirectUrl = config.mosRedirectUri.orEmpty()) }
                val authUrl = cyviRioUrlInteractor.buildAuthLink()
                val log = logger
                    .createInfoLog(message = "MOS ID auth initialization")
                    .withType(type = "auth")
                    .withAction(action = "mos_id_web_view_init_url")

                log.withField("request_url", authUrl).send()

                updateState { it.copy(requestUrl = authUrl) }
                return
            } else {
                updateState { it.copy(requestUrl = requestUrl) }
            }
        } else {
            updateState { it.copy(redirectUrl = config.mosRedirectUri.orEmpty()) }
            val authUrl = cyviRioUrlInteractor.buildAuthLink()
            val log = logger
                .createInfoLog(message = "MOS ID auth initialization")
                .withType(type = "auth")
                .withAction(action = "mos_id_web_view_init_url")

            log.withField("request_url", authUrl).send()

            updateState { it.copy(requestUrl = authUrl) }
            return
        }

        // Reached only by the two paths that took requestUrl from config; the auth-link paths log
        // and return earlier.
        val log = logger
            .createInfoLog(message = "MOS ID auth initialization")
            .withType(type = "auth")
            .withAction(action = "mos_id_web_view_init_url")

        log.withField("request_url", requestUrl).send()
    }

    /**
     * Null URLs arrive here as empty strings.
     */
    private fun handleOnLoadingStarted(url: String) {
        viewModelScope.launch(block = RequestStartAction(url, this))
    }

    /**
     * Cookies are accepted and flushed after every finished page. Example: a start time of 1000
     * and a current time of 1850 log time_millis as 850. requestLoading is cleared 1.5 s later in
     * this coroutine, so overlapping finishes each schedule their own clear.
     */
    private fun handleOnLoadingFinished(url: String?) {
        viewModelScope.launch {
            CookieManager.getInstance().setAcceptCookie(true)
            CookieManager.getInstance().acceptCookie()
            CookieManager.getInstance().flush()
            if (pageLoadStartTimes.containsKey(url)) {
                val pageLoadStartTime: Long = pageLoadStartTimes[url] ?: 0L
                logger.createInfoLog(message = "Url loaded in some time during MOS ID auth")
                    .withAction(action = "mos_id_web_view_url_loading")
                    .withType(type = "auth")
                    .withField("request_url", url.orEmpty())
                    .withField(
                        "time_millis",
                        (System.currentTimeMillis() - pageLoadStartTime).toString()
                    )
                    .send()
                pageLoadStartTimes.remove(url)
            }
            delay(1500)
            updateState { it.copy(requestLoading = false) }
        }
    }

    /**
     * Only the part before '?' is logged and compared: a URI ending in ?code=abc&state=1 is
     * compared without that suffix, and getQueryParameter then yields abc. verifyCyviRioCode is
     * awaited, so pageIsLoading turns false only after the verification status is set.
     */
    private fun handleOnRedirect(uri: Uri) {
        viewModelScope.launch {
            updateState { it.copy(pageIsLoading = true) }

            val url = uri.toString().substringBefore('?')

            val log = logger
                .createInfoLog(message = "A redirect url received during MOS ID auth")
                .withAction(action = "mos_id_web_view_redirect")
                .withType(type = "auth")

            log.withField("request_url", url).send()

            if (currentState.redirectUrl == url) {
                // A missing "code" parameter comes through as null, and the verification call is
                // then skipped.
                val code = uri.getQueryParameter("code")
                if (code != null) verifyCyviRioCode(code)
            }

            updateState { it.copy(pageIsLoading = false) }
        }
    }

    /**
     * A non-null message is passed, so unlike config failures, ShowError is emitted before
     * Finish(false).
     */
    private fun handleOnRetriesLimit() {
        viewModelScope.launch {
            val exception = Throwable(message = "The number of MOS ID auth page load retries has reached the limit")
            val log = logger
                .createErrorLog(message = "The number of MOS ID auth page load retries has reached the limit", exception)
                .withAction(action = "mos_id_web_view_error")
                .withType(type = "auth")

            log.send()
            reportLoadError(message = "")
        }
    }

    /**
     * Error handling is delegated to WebErrorReporter, which receives the response, this view
     * model and the request.
     */
    private fun handleOnHttpError(request: WebResourceRequest, errorResponse: WebResourceResponse) {
        viewModelScope.launch(block = WebErrorReporter(errorResponse, this, request))
    }

    /**
     * When a message is given, ShowError always precedes Finish(false).
     */
    private suspend fun reportLoadError(
        message: String? = null,
    ) {
        message?.let { emitSideEffect(CyviRioEffect.ShowError(msg = message)) }
        emitSideEffect(CyviRioEffect.Finish(isNeedVerification = false))
    }

    private fun dispatchAuthState(needVerification: Boolean) {
        viewModelScope.launch {
            emitSideEffect(CyviRioEffect.Finish(isNeedVerification = needVerification))
        }
    }

    /**
     * A write-to-support click opens the help sheet without finishing the screen.
     */
    private fun dispatchCancelled() {
        viewModelScope.launch {
            emitSideEffect(CyviRioEffect.ShowHelpSheet)
        }
    }

    /**
     * Sets Loading before the call. On an API error the message is logged, cookies and web storage
     * are wiped so a later attempt starts without the old session, and Error holds the message or
     * an empty string. On success a null status is handled like OK.
     */
    private suspend fun verifyCyviRioCode(code: String) {
        updateState { it.copy(verificationStatus = CyviRioState.VerificationStatus.Loading) }

        when (val result = cyviRioAuthRepository.verifyCode(code, cyviRioUrlInteractor.getScheme(), isFromLeading)) {
            is ApiResult.ApiResultError -> {
                logger.createErrorLog(message = "An error received while trying to load an url during MOS ID auth", result.message.orEmpty())
                    .withAction(action = "mos_id_verification_error")
                    .withType(type = "auth")
                    .send()
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
                WebStorage.getInstance().deleteAllData()
                updateState {
                    it.copy(verificationStatus = CyviRioState.VerificationStatus.Error(result.message.orEmpty()))
                }
            }
            is ApiResult.ApiResultSuccess -> {
               when (result.data.status) {
                   CyviRioVerificationResponse.Status.VerificationRequired -> {
                       updateState { it.copy(verificationStatus = CyviRioState.VerificationStatus.VerificationRequired) }
                   }
                   CyviRioVerificationResponse.Status.AgeRestricted -> {
                       updateState { it.copy(verificationStatus = CyviRioState.VerificationStatus.AgeRestricted) }
                   }
                   CyviRioVerificationResponse.Status.OK,
                   null -> {
                       updateState { it.copy(verificationStatus = CyviRioState.VerificationStatus.Success) }
                   }
               }
            }
        }
    }

    private companion object
}
