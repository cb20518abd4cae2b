/*
 * Connects a presenter's Orbit state and side effects to a bottom sheet fragment. It renders
 * ReferralSheetView with the current state and forwards UI events to handleEvent. It turns each
 * SideEffect into a platform action: dismissing the sheet, copying text with a toast, sending an
 * ACTION_SEND share intent, or opening the terms URL in a web dialog.
 */
package promo.referral.sheet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import resources.ResourceIds
import app.resources.StatusMessage
import app.resources.StringResources
import app.resources.showToastForFragment
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.BottomSheetFragment
import webdialog.UrlDialogLauncher

@Composable
internal fun ReferralSheet(
    sheet: BottomSheetFragment,
    viewModel: ReferralSheetPresenter,
    webViewRouter: UrlDialogLauncher = koinInject()
) {
    val state = viewModel.collectAsState()
    // Keyed on viewModel, so the same lambda instance is passed to the view on every recomposition
    // until the presenter changes.
    val onAction = remember(viewModel) { { event: ReferralSheetEvent -> viewModel.handleEvent(event) } }

    ReferralSheetView(state = state.value, onEvent = onAction)

    // The handler is remembered per sheet and router, so collectSideEffect keeps one function
    // while those stay the same.
    val handleSideEffect =
        remember<suspend (SideEffect) -> Unit>(sheet, webViewRouter) {
            { sideEffect: SideEffect ->
                when (sideEffect) {
                    SideEffect.Finish -> sheet.dismiss()

                    is SideEffect.CopyToClipboard -> {
                        // runCatching swallows failures here, such as requireContext throwing when
                        // the fragment is detached; if copying fails, no toast is shown.
                        kotlin.runCatching {
                            val clipboard = sheet.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                            clipboard.setPrimaryClip(ClipData.newPlainText("", sideEffect.text))
                            sheet.showToastForFragment(StatusMessage.GreyMessage(sheet.getString(ResourceIds.promo_copy_code)), 40f)
                        }
                    }

                    is SideEffect.ShowShare -> {
                        kotlin.runCatching {
                            val sendIntent: Intent = Intent().apply {
                                action = Intent.ACTION_SEND
                                // The isUrent flag picks the message template, filled with
                                // bonuses, the plural trip phrase, promo and url in that order.
                                // The trip count both picks the plural form and fills it, so 3
                                // gives the plural form with "3" in it.
                                putExtra(
                                    Intent.EXTRA_TEXT,
                                    sheet.getString(
                                        if (sideEffect.isUrent) ResourceIds.promo_message_urent else ResourceIds.promo_message_default,
                                        sideEffect.bonuses,
                                        sheet.resources.getQuantityString(
                                            StringResources.numberOfTrips,
                                            sideEffect.numberOfTripsForFriend,
                                            sideEffect.numberOfTripsForFriend
                                        ),
                                        sideEffect.promo,
                                        sideEffect.url
                                    )
                                )
                                type = "text/plain"
                            }
                            // Inside runCatching, so a failed launch, for example when no app
                            // handles ACTION_SEND, is dropped silently.
                            sheet.startActivity(sendIntent)
                        }
                    }

                    is SideEffect.ShowTermsAndRules -> webViewRouter.show(
                        sheet.requireActivity().supportFragmentManager,
                        url = sideEffect.url,
                        sheet.getString(ResourceIds.promo_rules_header)
                    )
                }
            }
        }

    viewModel.collectSideEffect(sideEffect = handleSideEffect)
}
