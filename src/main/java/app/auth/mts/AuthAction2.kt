package app.auth.mts

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * Events sent from the auth screen and its embedded web view to MelsaLioPresenter.handleEvent;
 * object cases carry no data, so equal instances are interchangeable.
 */
sealed class AuthAction2 {
    data object OnSuccessMtsIdConnectionClicked : AuthAction2()

    data object OnErrorMtsIdConnectionClicked : AuthAction2()

    data object OnTryReserveDialogApprove : AuthAction2()

    /**
     * The url is nullable because the web view callbacks may report no url.
     */
    data class OnPageLoadingStarted(val url: String?) : AuthAction2()

    data class OnPageLoadingFinished(val url: String?) : AuthAction2()

    /**
     * Both the request and the error response may be null.
     */
    data class OnReceivedWebViewError(
        val request: WebResourceRequest?,
        val errorResponse: WebResourceResponse?,
    ) : AuthAction2()

    data class OnReceivedRequest(
        val url: Uri,
    ) : AuthAction2()

    data object OnBackPressed : AuthAction2()
    data object OnRetriesLimit : AuthAction2()
    data object OnFetchData : AuthAction2()

    data class OnOtpCodeProcessedFromSystem(
        val code: String
    ) : AuthAction2()
}
