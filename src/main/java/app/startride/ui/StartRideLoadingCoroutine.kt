/*
 * Scrolls the given pager to a fixed page with animation, discarding any failure so the suspend
 * call returns normally.
 */
package app.startride.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

internal class StartRideLoadingCoroutine(
    private val pagerState: PagerState,
    private val page: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
                runCatching {
                    pagerState.animateScrollToPage(page)
                }
    }
}
