/*
 * Shows a solid text button in the inverted palette, handing the secondary background and content
 * colors to ContentSolidButton together with the caller's modifier, text, variant and click
 * handler, unchanged.
 */
package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uikit.theme.AppTheme

@Composable
fun InvertButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant = ButtonVariant.DEFAULT,
    onClick: (() -> Unit) = {},
) = with(AppTheme) {
    ContentSolidButton(
        modifier = modifier,
        variant = variant,
        text = text,
        loaderColor = colors.button.primary,
        backgroundColor = colors.button.secondary.background,
        onBackgroundColor = colors.button.content.primary,
        pressedBackgroundColor = colors.button.content.secondary,
        pressedOnBackgroundColor = colors.button.content.primary,
        onClick = onClick,
    )
}
