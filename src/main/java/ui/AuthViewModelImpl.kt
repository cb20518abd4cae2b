package ui

import app.paysdk.PaySdk as SdkStorage
import io.reactivex.android.schedulers.AndroidSchedulers
import pay.empty.PayError
import app.util.SingleLiveEvent
import app.base.ui.DisposingViewModel
import io.reactivex.schedulers.Schedulers
import app.rx.subscribeSingle
import app.screen2.ObvoVikResult
import ru.telvolin.paysdk.PaySdk
import app.checkout.MetricsPushEvent
import app.checkout.AppState
import app.auth8.ScreenState

/**
 * Implementation of [AuthViewModel] that orchestrates the authentication flow.
 *
 * Uses an [AppState] to fetch the auth URL, manage session state, and
 * disable auto-payment. Tracks analytics via [MetricsPushEvent].
 *
 * @property metricPushEvent tracks analytics for auth screen interactions.
 * @property authUseCase manages session state and provides the auth URL.
 */
class AuthViewModelImpl(
    private val metricPushEvent: MetricsPushEvent,
    private val authUseCase: AppState
) : DisposingViewModel(), AuthViewModel {

    override val loadingState = SingleLiveEvent<Boolean>()
    override val screenState = SingleLiveEvent<ScreenState>()
    override val authUrl = SingleLiveEvent<String>()
    override val authResult = SingleLiveEvent<ObvoVikResult>()
    override val dialogMessage = SingleLiveEvent<PayError>()

    // Set once the authorized state has been tracked, so the event is sent only once until reset.
    private var hasOpenedWebView = false

    /** Disables auto-payment. */
    private fun clearAuthSession() {
        authUseCase.disableAutoPay()
    }

    override fun onFragmentPaused() {
        // Clearing the flag on pause means the next authorized resume tracks the top-up event
        // again.
        hasOpenedWebView = false
    }

    /** Shows a generic error and closes the screen on auth failure. */
    override fun onAuthError() {
        // An empty PayError is published before the screen closes, so the fragment can show a
        // generic message.
        dialogMessage.setValue(PayError.empty())
        PaySdk.getInstance().getNavigationController().closeScreen()
    }

    /** Tracks the loaded state and navigates back. */
    override fun onStayClicked() {
        metricPushEvent.trackLoaded()
        onBack()
    }

    /** Tracks the home close event. */
    override fun closeSession() {
        metricPushEvent.trackHome()
    }

    /** Resets auth state and finishes the SDK flow on success. */
    override fun onAuthSuccess() {
        // Auth state is reset before finishFlow, so a later flow does not start from stale state.
        authUseCase.resetState()
        PaySdk.getInstance().getNavigationController().finishFlow()
    }

    /** Clears the auth session and closes the screen. */
    override fun onBack() {
        clearAuthSession()
        PaySdk.getInstance().getNavigationController().closeScreen()
    }

    /**
     * Evaluates the session state on resume and updates the screen state.
     *
     * When input is required, switches to [ScreenState.UNAUTHORIZED]; if no session
     * is active, enables auto-payment and publishes the auth URL.
     *
     * When authorized, tracks the top-up success event once.
     */
    override fun onResume() {
        // The state is recomputed on every resume. Input being required is the only case that
        // leads to UNAUTHORIZED.
        screenState.value = if (authUseCase.isAutopayDetached) {
            ScreenState.UNAUTHORIZED
        } else {
            ScreenState.AUTHORIZED
        }

        // The auth URL is published only when no session is active, so a resume with a live
        // session does not reload the page.
        if (screenState.value == ScreenState.UNAUTHORIZED && !authUseCase.isSessionActive) {
            authUseCase.enableAutoPay()
            authUrl.value = authUseCase.dropLastResult
        } else if (screenState.value == ScreenState.AUTHORIZED && !hasOpenedWebView) {
            hasOpenedWebView = true
            metricPushEvent.trackTopUpSuccess()
        }
    }

    /**
     * Closes the current session by requesting termination via the use case.
     *
     * Shows a loading indicator during the operation. On success, clears the stored
     * data, resets auth state and finishes the SDK flow.
     * On failure, shows a generic error and closes the screen.
     */
    override fun onExitClicked() {
        metricPushEvent.trackNoticeDismissed()
        // Runs the request on the IO scheduler and delivers results on the main thread.
        // loadingState goes true on subscribe, and doFinally resets it after success, error or
        // disposal. The subscription is added to the disposables.
        authUseCase.requestSessionClose()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { loadingState.value = true }
            .doFinally { loadingState.value = false }
            .subscribeSingle(
                onSuccess = {
                    SdkStorage.clearStorage()
                    authUseCase.resetState()
                    PaySdk.getInstance().getNavigationController().finishFlow()
                },
                onError = {
                    dialogMessage.setValue(PayError.empty())
                    PaySdk.getInstance().getNavigationController().closeScreen()
                }
            )
            .addToDisposables()
    }
}
