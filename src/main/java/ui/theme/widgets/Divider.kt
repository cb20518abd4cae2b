/*
 * Draws themed separators in Compose, each colored from AppTheme. The horizontal and vertical
 * variants wrap the material Divider and change only its modifier, to add padding or set a size.
 * SectionDivider instead stacks two rounded spacers on a secondary background. Two primary-colored
 * sections then appear to end and begin with curved edges.
 */
package ui.theme.widgets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme

/**
 * Full-width line in the theme divider color, with thickness left at the material Divider default.
 */
@Composable
public fun HorizontalDivider() {
    Divider(color = AppTheme.theme.dividers.color)
}

/**
 * Padding is applied at both start and end, so the line is shortened by twice horizontalPadding;
 * 16.dp leaves a 16.dp gap on each side.
 */
@Composable
public fun HorizontalDivider(horizontalPadding: Dp) {
    Divider(modifier = Modifier.padding(horizontal = horizontalPadding), color = AppTheme.theme.dividers.color)
}

@Composable
public fun SectionDivider() {
    // Both values are read once and shared by the two spacers, so the bottom and top curves match.
    val cornerRadius: Dp = AppTheme.dimens.radius.medium
    val spacerHeight: Dp = AppTheme.dimens.height.medium
    // The secondary background fills the whole column, including the large spacing between the
    // spacers, so that gap shows as the band between sections.
    Column(
        modifier = Modifier.fillMaxWidth().background(AppTheme.theme.background.secondary),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.large),
    ) {
        // Rounded bottom edge of the upper section, then rounded top edge of the lower one
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(spacerHeight)
                .background(
                    AppTheme.theme.background.primary,
                    RoundedCornerShape(bottomEnd = cornerRadius, bottomStart = cornerRadius),
                ),
        )
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(spacerHeight)
                .background(
                    AppTheme.theme.background.primary,
                    RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
                ),
        )
    }
}

/**
 * Fills the parent's height at a fixed 1.dp width; the overload below takes an explicit height
 * instead.
 */
@Composable
public fun VerticalDivider() {
    Divider(modifier = Modifier.fillMaxHeight().width(1.dp), color = AppTheme.theme.dividers.color)
}

@Composable
public fun VerticalDivider(height: Dp) {
    Divider(modifier = Modifier.height(height).width(1.dp), color = AppTheme.theme.dividers.color)
}
