/*
 * Captures the view model, state, pager state and time at construction, so commonActiveRideContent
 * can be passed around as a no-argument composable lambda and invoked later.
 */
package Ns

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import app.activeride.ActiveRideState
import app.activeride.ActiveRideViewModel

internal class ActiveRideBodyWrapper(
    private val viewModel: ActiveRideViewModel,
    private val state: ActiveRideState,
    private val pagerState: PagerState,
    private val now: Long
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        // All four captured values are forwarded unchanged on every invocation.
        commonActiveRideContent(
            viewModel = viewModel,
            state = state,
            pagerState = pagerState,
            now = now
        )
    }
}
