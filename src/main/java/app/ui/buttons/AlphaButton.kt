/*
 * Shows a solid text button in the theme's alpha colors by handing them to ContentSolidButton,
 * along with the caller's modifier, text, variant and click handler, unchanged.
 */
package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uikit.theme.AppTheme

@Composable
fun AlphaButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant = ButtonVariant.DEFAULT,
    onClick: (() -> Unit) = {},
) = with(AppTheme) {
    ContentSolidButton(
        modifier = modifier,
        variant = variant,
        text = text,
        loaderColor = colors.button.alpha.primary,
        backgroundColor = colors.button.alpha.secondary,
        onBackgroundColor = colors.button.alpha.tertiary,
        pressedBackgroundColor = colors.button.alpha.quaternary,
        pressedOnBackgroundColor = colors.button.alpha.tertiary,
        onClick = onClick,
    )
}
