/*
 * Draws one ProcessingState inside an AnimatedContent scope as a themed rounded box whose fill
 * color depends on the state. The box holds a spinner while loading, the state's own icon on
 * success, or a fixed alert icon on error. Both when expressions switch on the same state, and the
 * first must cover every state because its value is used as the background color.
 */
package ui.theme.widgets

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.painterResource
import uikit.theme.AppTheme

// Content of the processing loader: a progress indicator or a status icon on a colored background.
internal val ProcessingLoaderStateLambda: @Composable AnimatedContentScope.(ProcessingState) -> Unit = { state ->
    val background = when (state) {
        is ProcessingState.Success -> AppTheme.uikitColors.background.processed
        // Loading and Error are matched as single instances, while Success is matched by type
        // because it carries an icon id.
        ProcessingState.Loading -> AppTheme.uikitColors.fill.processing
        ProcessingState.Error -> AppTheme.uikitColors.background.error
    }

    Box(
        contentAlignment = Alignment.Center,
        modifier = Modifier
            .padding(AppTheme.sizes.paddings.containerPadding)
            .background(background, AppTheme.shapes.buttonShape)
            .padding(AppTheme.sizes.paddings.contentPadding)
    ) {
        // The containerPadding is applied before the background, so it stays outside the colored
        // shape; the contentPadding comes after it and insets this content inside the shape.
        when (state) {
            ProcessingState.Loading -> {
                // The spinner has no progress value, so it spins indefinitely, drawn in the
                // success background color over the processing fill.
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(AppTheme.sizes.paddings.indicatorPadding)
                        .size(AppTheme.sizes.processingLoader.loadingIndicatorSize),
                    color = AppTheme.uikitColors.background.processed,
                    strokeWidth = AppTheme.sizes.processingLoader.loadingIndicatorStrokeWidth,
                    strokeCap = StrokeCap.Round,
                )
            }

            is ProcessingState.Success -> {
                // The success icon comes from the state and gets the same size and secondary text
                // tint as the error icon.
                Image(
                    painter = painterResource(state.iconId),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.sizes.processingLoader.iconSize),
                    colorFilter = ColorFilter.tint(AppTheme.uikitColors.text.textSecondaryColor)
                )
            }

            ProcessingState.Error -> {
                // Error always shows the theme's alert icon, whatever else the state holds.
                Image(
                    painter = painterResource(AppTheme.icons.iconModulePayments.common.ic_alert),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.sizes.processingLoader.iconSize),
                    colorFilter = ColorFilter.tint(AppTheme.uikitColors.text.textSecondaryColor)
                )
            }
        }
    }
}
