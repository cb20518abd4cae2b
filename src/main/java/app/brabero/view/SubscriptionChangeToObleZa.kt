/*
 * Connects the change-to-premium bottom sheet to ChangeToObleZaViewModel. It reads the view model
 * state and renders SubscriptionChangeToObleZaView, routing that view's events back to
 * handleEvent. Side effects are collected and turned into Android actions by handleEffect. The URL
 * dialog launcher comes from Koin unless the caller passes one.
 */
package app.brabero.view

import android.content.Intent
import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import ui.base.BottomSheetFragment
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import obleza.ChangeToObleZaViewModel
import obleza.SheetEffect
import webdialog.UrlDialogLauncher

@Composable
fun SubscriptionChangeToObleZa(
    bottomSheet: BottomSheetFragment,
    viewModel: ChangeToObleZaViewModel,
    webViewRouter: UrlDialogLauncher = koinInject(),
) {
    // The cast requires the composition to be hosted in a FragmentActivity; any other Context
    // makes it throw ClassCastException.
    val activity = LocalContext.current as FragmentActivity

    viewModel.collectSideEffect { effect ->
        handleEffect(activity, bottomSheet, effect, webViewRouter)
    }

    val state by viewModel.collectAsState()
    // Reading the delegated state once into a local value means all four properties below come
    // from the same state object.
    val currentState = state

    SubscriptionChangeToObleZaView(
        freezeDays = currentState.freezeDays,
        subscriptionName = currentState.oldSubscriptionName,
        premiumPolicy = currentState.premiumPolicy,
        cashbackPolicy = currentState.cashbackPolicy,
        onEvent = { viewModel.handleEvent(it) },
    )
}

private fun handleEffect(
    activity: FragmentActivity,
    bottomSheet: BottomSheetFragment,
    effect: SheetEffect,
    webViewRouter: UrlDialogLauncher
) {
    when (effect) {
        SheetEffect.CloseSheet -> {
            bottomSheet.dismiss()
        }

        is SheetEffect.OpenPolicy -> {
            // The policy URL is handed to whichever external app handles ACTION_VIEW for it. If no
            // app can handle it, startActivity throws ActivityNotFoundException.
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(effect.url))
            )
        }

        is SheetEffect.ShowWebView -> {
            // The web view is shown through the fragment manager of the activity that hosts the
            // sheet. requireActivity throws if the sheet is not attached.
            webViewRouter.show(
                bottomSheet.requireActivity().supportFragmentManager,
                effect.url,
                effect.title
            )
        }
    }
}
