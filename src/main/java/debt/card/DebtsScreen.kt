/*
 * Draws DebtsView from the presenter's state and passes each UI event back to the presenter's
 * onEvent. ActivityState side effects become navigation: dismissing the host bottom sheet, opening
 * card selection inside it, opening the pay sheet, or opening the wallet's default screen. The
 * sheet and router dependencies come from Koin unless callers supply them.
 */
package debt.card

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.cardselect.CardSelectSheet
import debts.DebtsView
import kotlinx.coroutines.launch
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import paytype.PayTypeSheet
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import ru.altavan.feature_pay.api.PayType
import ui.base.BottomSheetFragment
import walletrouter.WalletRouter

@Composable
fun DebtsScreen(
    viewModel: DebtCardPresenter,
    bottomSheet: BottomSheetFragment,
    cardSelectSheet: CardSelectSheet = koinInject(),
    payRouter: PayTypeSheet = koinInject(),
    walletRouter: WalletRouter = koinInject()
) {
    val context = LocalContext.current
    // Throws ClassCastException unless the composable is hosted in a FragmentActivity.
    val activity = context as FragmentActivity
    val coroutineScope = rememberCoroutineScope()
    val state by viewModel.collectAsState()
    DebtsView(state = state) { viewModel.onEvent(it) }

    viewModel.collectSideEffect {
        when (it) {
            ActivityState.Dismiss -> bottomSheet.dismiss()

            // Card selection uses the bottom sheet's child fragment manager, so it stacks over the
            // debt sheet, which stays open.
            ActivityState.ShowSelectCard -> coroutineScope.launch {
                cardSelectSheet.show(
                    bottomSheet.requireActivity(),
                    CardSelectSheetArgument(entryPoint = "debt_sheet"),
                    bottomSheet.childFragmentManager
                )
            }

            ActivityState.ShowPay -> {
                // Shown on the activity's manager before dismissing, so the pay sheet outlives
                // this bottom sheet.
                payRouter.show(activity.supportFragmentManager, PayType.Debt)
                bottomSheet.dismiss()
            }

            is ActivityState.OpenReplenishScreen -> walletRouter.showDefaultScreen(activity.supportFragmentManager)
        }
    }
}
