/*
 * Pages through the image pager with horizontal drags, but only while the enabled flag is false. A
 * drag step over 10 pixels to the right goes to the previous page, and one over 10 pixels to the
 * left goes to the next. Each page change animates in a coroutine on the given scope.
 */
package app.gesture2

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class DragPagerLambda(
    private val readEnabled: State<Boolean>,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
    private val imgUrls: List<String>,
) : suspend (PointerInputScope) -> Unit {

    override suspend fun invoke(pointerInputScope: PointerInputScope) {
        if (!readEnabled.value) {
            pointerInputScope.detectHorizontalDragGestures { _, dragAmount ->
                when {
                    // Positive dragAmount means a rightward move. Steps between -10 and 10 are
                    // ignored.
                    dragAmount > 10f -> {
                        if (pagerState.currentPage > 0) {
                            scope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage - 1)
                            }
                        }
                    }

                    dragAmount < -10f -> {
                        // The upper bound comes from imgUrls. With 3 URLs, page 2 is the last, so
                        // further left drags do nothing.
                        if (pagerState.currentPage < imgUrls.lastIndex) {
                            scope.launch {
                                pagerState.animateScrollToPage(pagerState.currentPage + 1)
                            }
                        }
                    }
                }
            }
        }
    }
}
