/*
 * Wires the legal sheet into Compose. It collects the view model's state into LegalView and passes
 * LegalView's events back to viewModel.onEvent. Side effects are collected separately and handed
 * to processEffect. processEffect either opens a URL dialog through the injected UrlDialogLauncher
 * on the activity's fragment manager, or dismisses the hosting sheet.
 */
package legal

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.orbitmvi.orbit.compose.collectSideEffect
import store.collectState
import org.koin.compose.koinInject
import webdialog.UrlDialogLauncher

@Composable
fun LegalSheet(
    bottomSheet: BottomSheetDialogFragment,
    viewModel: LegalViewModel,
    webViewRouter: UrlDialogLauncher = koinInject(),
    ) {

    // The cast throws if the composition's context is not a FragmentActivity; the URL dialog needs
    // that activity's supportFragmentManager.
    val activity = LocalContext.current as FragmentActivity
    val state by viewModel.collectState()

    viewModel.collectSideEffect { processEffect(activity, bottomSheet, it, webViewRouter) }

    LegalView(
        state = state,
        onEvent = { viewModel.onEvent(it) }
    )
}

private fun processEffect(
    activity: FragmentActivity,
    sheet: BottomSheetDialogFragment,
    effect: LegalEffect,
    webViewRouter: UrlDialogLauncher
) {
    when (effect) {
        is LegalEffect.OpenWebView  -> webViewRouter.show(
            activity.supportFragmentManager, effect.url, "")
        LegalEffect.DismissSheet -> sheet.dismiss()
    }
}
