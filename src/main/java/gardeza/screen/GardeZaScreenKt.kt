/*
 * Shows a full-screen web page driven by a presenter, and turns the presenter's one-shot effects
 * into actions on the screen. GardeZaScreen collects the presenter's state and hands it to
 * GardeZaView, which builds the WebView and sends page-load errors back to the presenter as
 * actions. Effects go through onEffect to processEffect, which uses the fragment for context and
 * the injected session for sharing and opening links. The JavaScript bridge comes from Koin, with
 * the presenter passed as a parameter.
 */
package gardeza.screen

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import app.modifiers.screenModifier
import store.collectEffect
import store.collectState
import app.external.UserSession
import resources.ResourceIds
import app.resources.StatusMessage
import resources.showToastForActivity
import app.obderex.GardeZaAction
import app.obderex.GardeZaJsBridge
import app.obderex.ObdeRexEffect
import app.obderex.ObdeRexPresenter
import app.obderex.GardeZaState
import app.theme2.LegacyColors
import app.uikit.theme.AppTheme
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf
import ui.compose.SystemBarsConfiguration

/**
 * The bridge default is resolved by Koin with the presenter passed as an injection parameter, so
 * its definition can receive the same presenter instance that drives this screen.
 */
@Composable
internal fun GardeZaScreen(
    viewModel: ObdeRexPresenter,
    fragment: GardeZaFragment,
    router: UserSession = koinInject(),
    gardeZaJs: GardeZaJsBridge = koinInject(parameters = { resolveResultState(viewModel) }),
) {
    val state by viewModel.collectState()
    // Actions raised by the WebView client, such as loading errors, arrive here and are forwarded
    // unchanged to the presenter.
    GardeZaView(state, gardeZaJs) {
        viewModel.onEvent(it)
    }
    // Each collected effect is routed together with the fragment and session it needs to act on.
    viewModel.collectEffect {
        onEffect(
            effect = it,
            fragment = fragment,
            router = router,
        )
    }
    SystemBarsConfiguration(statusBarColor = LegacyColors.iconColor)
}

/**
 * Wraps the presenter into Koin injection parameters for the bridge lookup in GardeZaScreen's
 * default argument.
 */
private fun resolveResultState(viewModel: ObdeRexPresenter) =
    parametersOf(viewModel)

@SuppressLint("SetJavaScriptEnabled")
@Composable
internal fun GardeZaView(
    state: GardeZaState,
    gardeZaJavaScript: GardeZaJsBridge,
    onEvent: (GardeZaAction) -> Unit,
) {
    AppTheme {
        Surface(modifier = Modifier.fillMaxSize().screenModifier()) {
            // The factory runs only when the view is first created, so state.url is read once;
            // later state changes do not reload the page because no update block is given.
            AndroidView(factory = { context ->
                val webView = WebView(context)
                webView.webViewClient = GardeZaWebViewClient(onEvent)
                webView.settings.apply {
                    // Wide viewport with overview mode lays the page out at its declared viewport
                    // width and zooms it out to fit the screen.
                    loadWithOverviewMode = true
                    // JavaScript must be on for page scripts to call the bridge, which is exposed
                    // to them under the name AndroidKotlin.
                    javaScriptEnabled = true
                    useWideViewPort = true
                    domStorageEnabled = true
                }
                webView.addJavascriptInterface(gardeZaJavaScript, "AndroidKotlin")
                webView.loadUrl(state.url ?: "")
                webView
            })
        }
    }
}

/**
 * Every effect falls to the else branch, so this only delegates to processEffect.
 */
fun onEffect(
    effect: ObdeRexEffect,
    fragment: GardeZaFragment,
    router: UserSession,
) = when (effect) {
    else -> processEffect(effect, fragment, router)
}

@SuppressLint("QueryPermissionsNeeded")
private fun processEffect(
    effect: ObdeRexEffect,
    fragment: GardeZaFragment,
    router: UserSession,
) = when (effect) {
    is ObdeRexEffect.ShareImage -> {
        router.shareImage(effect.file, fragment)
    }
    is ObdeRexEffect.OpenUrl -> {
        router.openUrl(effect.url, fragment)
    }
    is ObdeRexEffect.ShowErrorToast -> {
        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // this effect arrives.
        fragment.requireActivity().showToastForActivity(
            StatusMessage.RedMessage(
                fragment.getString(ResourceIds.error_message)
            )
        )
    }
    ObdeRexEffect.Finish -> {
        // Pops the top entry of the activity's fragment back stack, which closes this screen when
        // it is that entry.
        fragment.requireActivity().supportFragmentManager.popBackStack()
    }
}
