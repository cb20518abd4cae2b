/*
 * Connects a payment view model to the acquiring web view UI. Model state is collected and passed
 * into the view, and view events go back to the model. One-shot effects are turned into fragment
 * navigation: either attaching the map screen or closing this screen.
 */
package app.webview.acquiring

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.fragment.app.Fragment
import app.fragment.callbacks.FragmentManagerListener
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.compose.SystemBarsConfiguration
import ui.webview.PaymentWebViewModel
import ui.webview.WebViewEffect
import ui.webview.WebViewEvent
import ui.webview.WebViewJsBridge

@Composable
fun WebViewAcquiringScreen(
    fragment: Fragment,
    viewModel: PaymentWebViewModel,
    webViewAcquiringJsAdapter: WebViewJsBridge,
    mapRouter: FragmentManagerListener = koinInject(),
) {
    // The delegate re-reads the latest model state, so each new state recomposes the view.
    val state by viewModel.collectAsState()

    // Effects are collected only while this composable is in composition, and each one reaches
    // handleSideEffect.
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(fragment, sideEffect, mapRouter)
    }

    WebViewAcquiringView(
        state = state,
        webViewAcquiringJsAdapter = webViewAcquiringJsAdapter,
        onEvent = { event -> handleEvent(viewModel, event) },
    )

    SystemBarsConfiguration()
}

/**
 * Обрабатывает события от View и передает в ViewModel
 */
private fun handleEvent(
    viewModel: PaymentWebViewModel,
    event: WebViewEvent,
) {
    viewModel.onEvent(event)
}

/**
 * Обрабатывает side effects от ViewModel
 */
private fun handleSideEffect(
    fragment: Fragment,
    sideEffect: WebViewEffect,
    mapRouter: FragmentManagerListener,
) {
    when (sideEffect) {
        is WebViewEffect.ShowMapScreen -> fragment
            .requireActivity()
            .supportFragmentManager
            .let { mapRouter.onAttached(it) }

        // Popping the parent back stack removes this screen only if it was added to that stack.
        WebViewEffect.CloseWebView -> fragment
            .parentFragmentManager
            .popBackStack()
    }
}
