/*
 * Composes the active-ride screen as nested layers: the minute-package screen wraps the SolteTia
 * screen, which wraps the shared ride content. State, counts, visibility, pager state and time are
 * captured at construction. Events from the two outer screens are sent to the view model's
 * dispatch, while the inner content receives the view model itself.
 */
package Ns

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import presentation.ActiveRideEvent
import app.activeride.ActiveRideState
import app.activeride.ActiveRideViewModel

internal class ActiveRideScaffoldComposable(
    private val state: ActiveRideState,
    private val minutePackageCount: Int?,
    private val viewModel: ActiveRideViewModel,
    private val solteTiaCount: Int?,
    private val isSolteTiaVisible: Boolean,
    private val pagerState: PagerState,
    private val now: Long
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // The close callback dispatches OnBuyMorePackagesClicked. state.loadingElement serves as
        // the SolteTia screen's booking action, and that screen's events go straight to the view
        // model.
        ActiveRideMinutePackageScreen(
            minutePackageCount = minutePackageCount,
            isVisible = state.isAdditionalButtonVisibility,
            onCloseClicked = { viewModel.dispatch(ActiveRideEvent.OnBuyMorePackagesClicked) },
            topContent = {
                ActiveRideSolteTiaScreen(
                    count = solteTiaCount,
                    isVisible = isSolteTiaVisible,
                    bookingAction = state.loadingElement,
                    onEvent = { viewModel.dispatch(it) },
                    body = {
                        commonActiveRideContent(
                            viewModel = viewModel,
                            state = state,
                            pagerState = pagerState,
                            now = now
                        )
                    }
                )
            }
        )
    }
}
