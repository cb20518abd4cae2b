/*
 * Shows the purchase-confirmation sheet from view model state, sends user events back to onEvent,
 * and turns each navigation side effect into a fragment operation via handleEffect. That handler
 * either replaces the activity container with the processing fragment on the back stack, or
 * launches the card selection sheet in a coroutine scope tied to this composition.
 */
package plus.buyconfirm2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.cardselect.CardSelectSheet
import buildinfo.BuildInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import plus.buyconfirm.PlusBuyConfirmNavigation
import plus.buyconfirm.SubscriptionZalvaZoViewModel
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import subscription.plus.processing.PlusSyvaVikFragment
import ui.base.BottomSheetFragment

@Composable
fun PlusBuyConfirmSheet(
    bottomSheetDialog: BottomSheetFragment,
    viewModel: SubscriptionZalvaZoViewModel,
    cardSelectSheet: CardSelectSheet = koinInject()
) {
    // Throws ClassCastException if the composition context is not a FragmentActivity.
    val activity = LocalContext.current as FragmentActivity

    val configurationRepository: BuildInfo = koinInject()
    val state = viewModel.collectAsState()
    val scope = rememberCoroutineScope()

    viewModel.collectSideEffect { sideEffect ->
        handleEffect(
            bottomSheetDialog,
            activity,
            sideEffect,
            cardSelectSheet,
            configurationRepository,
            scope,
        )
    }

    PlusBuyConfirmSheetContent(
        state = state.value,
        onEvent = viewModel::onEvent
    )
}

private fun handleEffect(
    bottomSheetDialogFragment: BottomSheetFragment,
    activity: FragmentActivity,
    effect: PlusBuyConfirmNavigation,
    cardSelectSheet: CardSelectSheet,
    configurationRepository: BuildInfo,
    scope: CoroutineScope,
) {
    when (effect) {
        is PlusBuyConfirmNavigation.OpenSubscriptionProcessScreen -> {
            // Only the minute packages tariff entry point dismisses the sheet and pops the top
            // back stack entry before the processing screen is added; other entry points leave the
            // sheet in place.
            if (effect.entryPoint is SubscriptionZalvaZoEntryPoint.MinutePackagesTariff) {
                bottomSheetDialogFragment.dismiss()
                bottomSheetDialogFragment
                    .requireActivity()
                    .supportFragmentManager
                    .popBackStack()
            }

            val fragment = PlusSyvaVikFragment.newInstance(effect.entryPoint)

            // getPriority() supplies the container id for the replace, and addToBackStack lets
            // Back return to the previous screen.
            activity.supportFragmentManager
                .beginTransaction()
                .replace(configurationRepository.getPriority(), fragment, null)
                .addToBackStack(null)
                .commit()
        }

        PlusBuyConfirmNavigation.OpenCardSelectSheet -> {
            scope.launch {
                // The picker is shown in the sheet's child fragment manager, so it belongs to this
                // sheet rather than to the activity.
                cardSelectSheet.show(
                    activity = bottomSheetDialogFragment.requireActivity(),
                    argument = CardSelectSheetArgument(
                        entryPoint = "plus_buy_confirm_sheet"
                    ),
                    fragmentManager = bottomSheetDialogFragment.childFragmentManager
                )
            }
        }
    }
}
