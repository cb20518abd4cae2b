/*
 * Draws a loading placeholder of three shimmer blocks stacked vertically and centered
 * horizontally. The blocks are a title bar of fixed width, a bar of the same height, and a taller
 * block with a larger corner radius, separated by theme spacings.
 */
package velvazo.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import ui.theme.widgets.SkeletonBlock
import skeleton.SkeletonSizedBlock
import uikit.theme.AppTheme

@Composable
fun LorroDorVelvaZoSkeleton() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this block has an explicit 318.dp width; the later blocks receive only a height.
        SkeletonSizedBlock(
            cornerRadius = AppTheme.shape.m,
            size = DpSize(318.dp, AppTheme.dimensions.size.lVelvaZoTariffListSkeletonTitle)
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.space8))

        SkeletonBlock(
            cornerRadius = AppTheme.shape.m,
            height = AppTheme.dimensions.size.lVelvaZoTariffListSkeletonTitle
        )

        Spacer(modifier = Modifier.height(AppTheme.dimensions.spacing.space12))

        // A fixed 152.dp height and the component-level corner radius make this the largest block.
        SkeletonBlock(
            cornerRadius = AppTheme.shape.component.l,
            height = 152.dp
        )
    }
}
