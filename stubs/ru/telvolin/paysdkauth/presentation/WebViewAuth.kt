// Stand-in for the pay SDK's SSO sign-in web view (its auth module; not served by any registry): only the members the SDK's sign-in screen (ui.AuthFragment) calls.
package ru.telvolin.paysdkauth.presentation

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A plain web view that opens the sign-in page it is given. The SSO service's pages are not
 * rebuilt, so no sign-in ever completes here: authSuccess, authError and onWebViewError are kept
 * for the screen but never called.
 */
class WebViewAuth @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    var authSuccess: (() -> Unit)? = null
    var authError: (() -> Unit)? = null
    var onWebViewError: (() -> Unit)? = null

    /** Opens the sign-in page at [url]. */
    fun loadAuthPage(url: String) = loadUrl(url)
}
