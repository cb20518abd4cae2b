/*
 * Supplies composable content in which the activity's content renderer gets a callback that sets
 * the container's bottom margin while keeping its other margins.
 */
package ru.altavan.app.presentation

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.util3.setMarginsDp
import kotlin.math.roundToInt

internal class ToastContentProvider(
    private val activity: SingleActivity,
    private val group: ViewGroup
) : @Composable () -> Unit {
    // Keeps the container's current start, top and end margins and sets the bottom one
    private fun applyMargins(group: ViewGroup, i: Int) {
        val density = group.resources.displayMetrics.density
        // Pixels become dp by dividing by density and rounding, e.g. 24 px at density 2.0 gives
        // 12; layout params that are not margin params give 0.
        val start = (((group.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart ?: 0) / density).roundToInt()
        val top = (((group.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) / density).roundToInt()
        val end = (((group.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0) / density).roundToInt()
        group.setMarginsDp(start, top, end, i)
    }

    @Composable
    override fun invoke() {
        val renderer = activity.contentRenderer
        // Keyed on group, so recompositions reuse one callback until the container changes.
        val onBottomMargin = remember(group) { { bottom: Int -> applyMargins(group, bottom) } }
        renderer.render(onBottomMargin)
    }
}
