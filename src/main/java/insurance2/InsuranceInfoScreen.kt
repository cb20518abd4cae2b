/*
 * Connects InsuranceInfoPresenter to a bottom sheet. The presenter's state is drawn by
 * InsuranceInfoView, and its events go straight back to onEvent. A cancel side effect dismisses
 * the sheet, and a proceed side effect reports the enabled flag to the parent fragment.
 */
package insurance2

import androidx.compose.runtime.Composable
import callbacks.EnabledCallback
import insurance.InsuranceAction
import insurance.InsuranceInfoPresenter
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.BottomSheetFragment

@Composable
fun InsuranceInfoScreen(
    bottomSheet: BottomSheetFragment,
    presenter: InsuranceInfoPresenter = koinInject()
) {
    val state = presenter.collectAsState()
    InsuranceInfoView(state.value) {
        presenter.onEvent(it)
    }
    presenter.collectSideEffect {
        when (it) {
            InsuranceAction.CancelInsurance -> {
                bottomSheet.dismissAllowingStateLoss()
            }

            is InsuranceAction.ProceedInsurance -> {
                // If the parent fragment is missing or does not implement EnabledCallback, the
                // flag is silently dropped.
                val callback = bottomSheet.parentFragment as? EnabledCallback
                callback?.onEnabledChanged(it.isEnabled)
            }
        }
    }
}
