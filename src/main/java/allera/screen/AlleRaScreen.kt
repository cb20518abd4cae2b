/*
 * Compose screen that hosts a web view over the state's url and turns its navigation into
 * view-model events. The view model's effects either pop the fragment's back stack or show a red
 * toast with the error message. A system back sends EditField, the same event a fail-address
 * redirect sends. Every finished page load sends OpenReferralSheetAction. A loader covers the web
 * view while state.authFlow is LOADING.
 */
package allera.screen

import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import app.resources.StatusMessage
import app.resources.showToastForFragment
import bepaid.webview.AuthFlow
import bepaid.webview.BePaidWebViewEffect
import bepaid.webview.BePaidWebViewEvent
import bepaid.webview.BePaidWebViewModel
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

/**
 * The AlleRa card form in a web view: reaching the success page binds the card, reaching the fail
 * page or going back leaves; a loader shows until the first page has finished.
 */
@Composable
internal fun AlleRaScreen(
    fragment: Fragment,
    viewModel: BePaidWebViewModel,
) {
    val state by viewModel.collectAsState()

    viewModel.collectSideEffect { effect ->
        when (effect) {
            BePaidWebViewEffect.ReturnToCaller,
            BePaidWebViewEffect.ReturnToAuthFlow -> fragment.parentFragmentManager.popBackStack()

            is BePaidWebViewEffect.ShowError ->
                showToastForFragment(fragment, StatusMessage.RedMessage(effect.message))
        }
    }

    BackHandler { viewModel.handleEvent(BePaidWebViewEvent.EditField) }

    Box(modifier = Modifier.fillMaxSize()) {
        // The web view is created only once a url is known; with an empty url, only the loader can
        // show.
        if (state.url.isNotEmpty()) {
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { context ->
                    WebView(context).apply {
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        webViewClient = object : WebViewClient() {
                            override fun onPageFinished(view: WebView?, url: String?) {
                                // Fires for every finished page, including later redirects, not
                                // just the first.
                                viewModel.handleEvent(BePaidWebViewEvent.OpenReferralSheetAction)
                            }

                            override fun shouldOverrideUrlLoading(
                                view: WebView?,
                                request: WebResourceRequest?
                            ): Boolean {
                                // A null request gives an empty url, which matches neither
                                // address, so the page loads normally.
                                val url = request?.url?.toString().orEmpty()
                                // Returning true stops the web view from loading the url; false
                                // lets it load. The match is by prefix, so an address with a query
                                // string appended still counts. The isNotEmpty guards keep an
                                // unset address from matching every url, since any string starts
                                // with an empty one.
                                return when {
                                    // state is read through its delegate on each call, so this
                                    // sees the current addresses, not the ones from when the view
                                    // was created.
                                    state.successUrl.isNotEmpty() && url.startsWith(state.successUrl) -> {
                                        viewModel.handleEvent(BePaidWebViewEvent.AuthSelection)
                                        true
                                    }
                                    state.failUrl.isNotEmpty() && url.startsWith(state.failUrl) -> {
                                        viewModel.handleEvent(BePaidWebViewEvent.EditField)
                                        true
                                    }
                                    else -> false
                                }
                            }
                        }
                        // Loaded once, when the view is created; later changes to state.url do not
                        // reload it, because the AndroidView has no update block.
                        loadUrl(state.url)
                    }
                },
            )
        }
        // Drawn after the web view, so it sits on top of it in the Box.
        if (state.authFlow == AuthFlow.LOADING) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
