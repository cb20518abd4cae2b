/*
 * Drives the refill screen's start-up: it reads the init options held in the shared data
 * repository, checks the user's SSO session, then loads the payment session and hands control to
 * SDK navigation. The two requests run one after the other, refillSession then fetchSession, on
 * the io scheduler, with results observed on the main thread. Each subscription is added to the
 * view model's disposables. The loaded session is written into the shared repository for later
 * screens. Errors, progress, loading and a counter are published through SingleLiveEvent fields
 * that the view reads through the IRefillViewModel getters.
 */
package payment.refill

import app.base.ui.DisposingViewModel
import app.checkout.MetricsPushEvent
import app.checkout.MetricsSink
import app.checkout.PaymentMarker
import app.checkout.PaymentScreenView2
import app.checkout.AppState
import app.checkout.ServicesRepository
import app.checkout.SessionRequester
import app.checkout.ShareDataHolder
import pay.empty.PayError
import app.payerror.PaySdkException
import app.util.SingleLiveEvent
import ui.progress2.LoadingState
import ui.progress2.ProgressType
import io.reactivex.android.schedulers.AndroidSchedulers
import navigation.ScreenIds
import ru.telvolin.paysdk.PaySdk
import app.rx.subscribeSingle
import io.reactivex.schedulers.Schedulers
import app.sharedata.ShareDataRepository
import pay.sso.SsoSessionSource
import app.payment.utils.getErrorMessage
import app.payment.utils.getSdkToken
import app.payment.utils.initSdkSafely
import app.payment.utils.logError
internal class RefillViewModel(
    private val initRefillUseCase: PaymentMarker,
    private val servicesUseCase: ServicesRepository,
    private val sessionInfoUseCase: SessionRequester,
    private val shareDataRepository: ShareDataRepository,
    private val analyticsUseCase: PaymentScreenView2,
    private val servicesDescriptionUseCase: ShareDataHolder,
    private val metricPushEvent: MetricsPushEvent,
    private val sharedMetricsUseCase: MetricsSink,
    private val userAuthInfoUseCase: SsoSessionSource,
    private val authUseCase: AppState,
) : DisposingViewModel(), IRefillViewModel {

    /**
     * Set in onStart from resolveServiceType, so it is null only before the first start.
     */
    private var state: RefillServiceType? = null

    private val errorLiveData = SingleLiveEvent<PayError>()
    private val resultLiveData = SingleLiveEvent<PayError>()
    /**
     * Switched on with LOAD_SESSION when the SSO request is subscribed, and switched off in the
     * session request's error path.
     */
    private val progressLiveData = SingleLiveEvent<LoadingState>()
    /**
     * False on start and stop, true after a non-fatal error.
     */
    private val loadingLiveData = SingleLiveEvent<Boolean>()
    /**
     * Receives ScreenIds.SESSION_LOADED once the session data is stored.
     */
    private val counterLiveData = SingleLiveEvent<Int>()

    override fun onCleared() {
        analyticsUseCase.showHint()
    }

    /**
     * Sends the dismissal metric and hides content, then resets the loading flag so a later
     * onStart begins from false.
     */
    override fun onStop() {
        metricPushEvent.trackDialogDismissed()
        analyticsUseCase.hideContent()
        loadingLiveData.value = false
    }

    override fun getErrorLiveData(): SingleLiveEvent<PayError> = errorLiveData
    override fun getResultLiveData(): SingleLiveEvent<PayError> = resultLiveData
    override fun getProgressLiveData(): SingleLiveEvent<LoadingState> = progressLiveData
    override fun getCounterLiveData(): SingleLiveEvent<Int> = counterLiveData

    /**
     * The loading flag and service type are set before the session chain starts. requestSession is
     * called without a token, so the token from the init options is used.
     */
    override fun onStart() {
        loadingLiveData.value = false
        state = resolveServiceType()
        PaySdk.getInstance().getSessionInfo()
        requestSession()
    }

    override fun getLoadingLiveData(): SingleLiveEvent<Boolean> = loadingLiveData

    private fun resolveServiceType(): RefillServiceType {
        // All option sets resolve to UNKNOWN.
        shareDataRepository.internalInitOptions.refillOptions
        shareDataRepository.internalInitOptions.refillOptions
        shareDataRepository.internalInitOptions.lewisOptions
        return RefillServiceType.UNKNOWN
    }


    /**
     * A web SSO token passed in overrides ssoTokenId from the init options. Without a sessionId in
     * sessionOptions, nothing is requested and no progress is shown.
     */
    private fun requestSession(webSSOTokenId: String? = null) {
        val token = webSSOTokenId ?: shareDataRepository.internalInitOptions.ssoTokenId

        val options = shareDataRepository.internalInitOptions
        options.refillOptions
        options.lewisOptions
        options.sessionOptions?.sessionId?.let { refillSession(it, token) }
        options.cardRegisterOptions
    }

    private fun refillSession(sessionId: String, token: String?) {
        // A null or empty token makes the SSO call send getSdkToken() as userProfileId; with a
        // token, userProfileId is null. For example, token null gives getTokenFlag true, so the
        // SDK token is sent.
        val getTokenFlag = token.isNullOrEmpty()
        userAuthInfoUseCase.fetchSession(
            ssoToken = token,
            sessionId = sessionId,
            userProfileId = if (getTokenFlag) {
                getSdkToken()
            } else {
                null
            },
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Progress is shown as soon as the SSO request is subscribed, before any result
                // arrives.
                progressLiveData.value = LoadingState(true, ProgressType.LOAD_SESSION)
            }
            .subscribeSingle(
                { userInfo ->
                    when (userInfo.isAuthUser) {
                        false -> {
                            initSdkSafely()
                            authUseCase.resetState()
                            fetchSession(sessionId, token)
                        }
                        true -> {
                            userInfo.profile?.let {
                                authUseCase.applyProfile(profile = it)
                            }
                            fetchSession(sessionId, token)
                        }
                    }
                    // Runs after the session request has been started, not after it completes.
                    metricPushEvent.trackSsoLogin(userInfo.ssoUserId)
                },
                {
                    // A failed SSO lookup does not stop the flow: the session is still loaded, but
                    // no auth state is applied and no SSO metric is sent.
                    fetchSession(sessionId, token)
                },
            ).addToDisposables()
    }

    private fun fetchSession(sessionId: String, webSSOTokenId: String?) {
        sessionInfoUseCase.requestSessionInfo(sessionId, webSSOTokenId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeSingle(
                {
                    shareDataRepository.sessionId = sessionId // the session the next screens' requests name (a reset above cleared it)
                    shareDataRepository.sharedData.paymentInfo = it
                    shareDataRepository.paymentProcessState.scenarioType = it.scenarioType // the payment's scenario, as the next screens read it
                    // Null when the payer data or its profile is missing.
                    shareDataRepository.sharedData.phone = it.payerData?.profile?.phone
                    shareDataRepository.sharedData.isLewisEnabled = true
                    // The counter is published before navigation is triggered, so observers see
                    // SESSION_LOADED first.
                    counterLiveData.value = ScreenIds.SESSION_LOADED
                    PaySdk.getInstance().getNavigationController().navigate()
                },
                { error ->
                    handleError(error)
                    // Runs after handleError, so for a fatal error progress is cleared after the
                    // close request.
                    progressLiveData.value = LoadingState(false, ProgressType.LOAD_SESSION)
                },
            ).addToDisposables()
    }

    private fun handleError(error: PaySdkException) {
        error.logError()
        // Fatal errors close the SDK flow without touching errorLiveData. Other errors show the
        // message inline, post the error and set loading true.
        if (error.payError.errorIsFatal) {
            PaySdk.getInstance().getNavigationController().close()
        } else {
            analyticsUseCase.showInlineError(error.payError.getErrorMessage())
            errorLiveData.value = error.payError
            loadingLiveData.value = true
        }
    }

    /**
     * Each constant pairs a service name with a scenario. PHONE and LEWIS share the "phone"
     * service and differ only by LEWIS's "refillCard" scenario.
     */
    enum class RefillServiceType(private val service: String, private val scenario: String) {
        PHONE("phone", ""),
        BILL("bill", ""),
        LEWIS("phone", "refillCard"),
        UNKNOWN("", "")
    }
}
