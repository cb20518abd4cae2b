/*
 * Draws progress either as a row of equal segments or as a continuous Material 3 bar. The main
 * overload chooses segments when total falls within minSegments..maxSegments, and otherwise draws
 * a fractional LinearProgressIndicator. The shorter overload maps max to total and fixes spacing
 * at 2 dp.
 */
package app.ui.codefield

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors

@Composable
fun DefaultLinearProgressBar(
    modifier: Modifier = Modifier,
    height: Dp = 6.dp,
    progress: Int,
    total: Int,
    spacing: Dp,
    minSegments: Int = 2,
    maxSegments: Int = 20,
    startColor: Color = LegacyColors.surfaceShade(),
    trackColor: Color = LegacyColors.surfaceTint(),
    progressColor: Color = LegacyColors.surfaceShade(),
    shape: Shape = RoundedCornerShape(2.dp)
) {
    // The range is inclusive: with the defaults, a total of 2 or 20 gives segments, while 0, 1 or
    // 21 gives the continuous bar.
    val useSegmentedProgressBar = total in minSegments..maxSegments
    if (useSegmentedProgressBar) {
        SegmentedLinearProgressBar(
            modifier = modifier,
            height = height,
            progress = progress,
            total = total,
            spacing = spacing,
            startColor = startColor,
            trackColor = trackColor,
            progressColor = progressColor,
            shape = shape
        )
    } else {
        // Progress 30 of total 50 gives 0.6. With a total of 0, float division yields infinity or
        // NaN and does not throw.
        LinearProgressIndicator(
            progress = progress.toFloat() / total,
            modifier = modifier
                .fillMaxWidth()
                .height(height)
                .clip(shape),
            color = progressColor,
            trackColor = trackColor
        )
    }
}

/** The form some screens call with the total as [max] and no spacing between segments. */
@Composable
fun DefaultLinearProgressBar(
    modifier: Modifier = Modifier,
    progress: Int,
    max: Int,
    height: Dp = 6.dp,
    shape: Shape = RoundedCornerShape(2.dp)
) = DefaultLinearProgressBar(modifier = modifier, height = height, progress = progress, total = max, spacing = 2.dp, shape = shape)

/**
 * Colours each segment by comparing its one-based position with progress.
 */
@Composable
private fun SegmentedLinearProgressBar(
    modifier: Modifier,
    height: Dp,
    progress: Int,
    total: Int,
    spacing: Dp,
    startColor: Color,
    trackColor: Color,
    progressColor: Color,
    shape: Shape
) {
    Row(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Index is zero-based, so index + 1 is the step number that is compared with progress.
        repeat(total) { index ->
            val segmentColor = when {
                // The first segment takes startColor only when progress is exactly 1; at 2 or more
                // it takes progressColor like the others.
                index + 1 == 1 && progress == 1 -> startColor
                // Progress 3 of 5 fills segments 1 to 3 and leaves 4 and 5 in trackColor, while
                // progress 0 leaves every segment in trackColor.
                index + 1 <= progress -> progressColor
                else -> trackColor
            }

            // All boxes share one weight, so after the fixed spacers they split the remaining
            // width evenly.
            Box(
                modifier = Modifier
                    .height(height)
                    .clip(shape)
                    .background(segmentColor)
                    .weight(0.1f)
            )
            // Gaps go only between segments, so 5 segments get 4 spacers.
            if(index + 1 != total) {
                Spacer(Modifier.width(spacing))
            }
        }
    }
}
