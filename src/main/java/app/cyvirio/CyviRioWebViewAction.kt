/*
 * Lists the events this screen's WebView and buttons can raise: some carry the URL or error data
 * they arrived with, the rest are payload-free singletons. The class is sealed, so a `when` over
 * these events can be exhaustive.
 */
package app.cyvirio

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse

/**
 * Every user and WebView event reaches CyviRioAuthViewModel through handleEvent as one of these
 * actions.
 */
sealed class CyviRioWebViewAction {

    data object OnFetchData : CyviRioWebViewAction()

    data class OnPageLoadingStarted(
        val url: String?,
    ) : CyviRioWebViewAction()

    data class OnReceivedRequest(
        val url: Uri,
    ) : CyviRioWebViewAction()

    /**
     * Both fields are nullable, so the handler must cope with an error that arrives without its
     * request or response.
     */
    data class OnReceivedWebViewError(
        val request: WebResourceRequest?,
        val errorResponse: WebResourceResponse?,
    ) : CyviRioWebViewAction()

    data object OnWriteToSupportClicked : CyviRioWebViewAction()

    data object OnVerifyClick : CyviRioWebViewAction()

    data object OnErrorCyviRioConnectionClicked : CyviRioWebViewAction()

    data class OnPageLoadingFinished(val url: String?) : CyviRioWebViewAction()

    data object OnBackPressed : CyviRioWebViewAction()

    data object OnRetriesLimit : CyviRioWebViewAction()

    data object OnFinish : CyviRioWebViewAction()
}
