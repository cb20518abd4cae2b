package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uikit.theme.AppTheme

/**
 * Solid button on the plus palette. Text and loader colours come from the common palette.
 */
@Composable
fun PlusButton(
    modifier: Modifier = Modifier,
    text: String,
    state: ButtonVariant,
    onClick: () -> Unit = {},
) {
    SolidButton(
        modifier = modifier,
        text = text,
        state = state,
        onClick = onClick,
        lightColor = AppTheme.colors.buttons.plus.light,
        darkColor = AppTheme.colors.buttons.plus.dark,
        lightTextColor = AppTheme.colors.buttons.common.light,
        darkTextColor = AppTheme.colors.buttons.common.dark,
        lightLoaderColor = AppTheme.colors.buttons.common.light
    )
}
