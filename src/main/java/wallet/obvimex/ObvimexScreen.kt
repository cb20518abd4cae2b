/*
 * Draws the receipt sheet from the presenter's state and sends its one-off effects to dialogs.
 * ObvimexView appears only when an operation view exists, and it passes events back to the
 * presenter. Side effects go through routeSideEffect.
 */
package wallet.obvimex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import resources.ResourceIds
import app.uikit.theme.AppTheme
import help.HelpDialogLauncher
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import receipt.presentation.ReceiptEffect
import receipt.presentation.ReceiptPresenter
import ru.altavan.feature_help.api.HelpArgument
import ui.base.BottomSheetFragment
import webdialog.UrlDialogLauncher

@Composable
internal fun ObvimexScreen(
    sheet: BottomSheetFragment,
    viewModel: ReceiptPresenter,
    helpRouter: HelpDialogLauncher = koinInject(),
    webViewRouter: UrlDialogLauncher = koinInject()
) {
    val state by viewModel.collectAsState()
    // The cast throws a ClassCastException if the hosting context is not a FragmentActivity. The
    // activity supplies the fragment manager for the receipt web dialog.
    val activity = LocalContext.current as FragmentActivity

    AppTheme {
        // While operationView is null, nothing is drawn inside the theme.
        state.operationView?.let { operationView ->
            ObvimexView(
                operationView = operationView,
                onEvent = { viewModel.onEvent(it) }
            )
        }
    }

    viewModel.collectSideEffect { sideEffect ->
        sideEffect.routeSideEffect(
            sheet = sheet,
            activity = activity,
            helpRouter = helpRouter,
            webViewRouter = webViewRouter
        )
    }
}

private fun ReceiptEffect.routeSideEffect(
    sheet: BottomSheetFragment,
    activity: FragmentActivity,
    helpRouter: HelpDialogLauncher,
    webViewRouter: UrlDialogLauncher
) {
    // OpenReceipt with a null URL is ignored. Otherwise the web dialog is shown on the activity's
    // fragment manager, with a title from the sheet's resources.
    when (val effect = this) {
        // CloseSheet is handled by showing the help dialog through the sheet's child fragment
        // manager.
        ReceiptEffect.CloseSheet ->
            helpRouter.showHelp(sheet.childFragmentManager, HelpArgument())

        is ReceiptEffect.OpenReceipt -> effect.receiptUrl?.let { url ->
            webViewRouter.show(
                fm = activity.supportFragmentManager,
                url = url,
                title = sheet.getString(ResourceIds.receiptWebViewTitle)
            )
        }
    }
}
