/*
 * Connects DiscountPromocodeViewModel to the sheet UI. It renders DiscountPromocodeDetailsView
 * from the collected state and forwards every user intent to onEvent. It also handles one-off
 * effects against the hosting BottomSheetFragment. Data flows from the view to the view model and
 * comes back either as new state or as an effect, which copies and shows a toast or closes the
 * sheet.
 */
package belvano.details2

import store.collectState
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import app.resources.R
import app.resources.StatusMessage
import app.resources.showToastForFragment
import promo.details.DiscountEffect
import promo.details.DiscountPromocodeViewModel
import ui.base.BottomSheetFragment

/**
 * Отображает содержимое промокода в виде BottomSheet
 */
@Composable
internal fun DiscountPromocodeDetailsSheet(
    bottomSheet: BottomSheetFragment,
    viewModel: DiscountPromocodeViewModel
) {
    val state by viewModel.collectState()

    // The fragment is passed along with each effect because both the clipboard and dismissal need
    // it.
    viewModel.collectSideEffect(
        onSideEffect = { sideEffect -> handleSideEffect(bottomSheet, sideEffect) }
    )

    DiscountPromocodeDetailsView(
        state = state.belvaNoView,
        warningType = state.warningType,
        onIntent = { viewModel.onEvent(it) }
    )
}

private fun handleSideEffect(
    bottomSheet: BottomSheetFragment,
    effect: DiscountEffect
) {
    when (effect) {

        is DiscountEffect.CopyToClipboard -> {
            // requireContext throws when the fragment is detached. runCatching swallows that and
            // any other failure, so the copy and the toast are silently skipped.
            runCatching {
                val clipboard = bottomSheet.requireContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

                clipboard.setPrimaryClip(
                    ClipData.newPlainText("", effect.promocode)
                )

                // The toast is reached only after setPrimaryClip returns, so a failed copy never
                // reports success.
                val message = bottomSheet.getString(R.string.sp_promocode_copied)
                bottomSheet.showToastForFragment(
                    statusMessage = StatusMessage.GreyMessage(
                        message = message
                    ), offsetDp = 40F
                )
            }
        }

        // This branch takes no arguments and simply closes the hosting fragment.
        DiscountEffect.CloseSheet -> {
            bottomSheet.dismiss()
        }
    }
}
