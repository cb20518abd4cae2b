/*
 * Renders the secondary style of the shared bordered solid button. It fills BorderedSolidButton's
 * colors from the theme's secondary palette and passes modifier, text, variant and onClick through
 * unchanged.
 */
package app.ui.buttons

import uikit.theme.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant = ButtonVariant.DEFAULT,
    onClick: () -> Unit = {},
) {
    val theme = AppTheme

    // Unlike the primary button, the label color comes from the secondary palette, and the same
    // color is used when pressed, so the text does not change on press.
    BorderedSolidButton(
        modifier = modifier,
        variant = variant,
        text = text,
        startColor = theme.colors.buttons.secondary.start,
        endColor = theme.colors.buttons.secondary.end,
        textColor = theme.colors.buttons.secondary.text,
        borderColor = theme.colors.buttons.secondary.border,
        pressedTextColor = theme.colors.buttons.secondary.text,
        onClick = onClick
    )
}

/** Lower-case name some screens call the secondary button by. */
@Composable
fun secondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant = ButtonVariant.DEFAULT,
    onClick: () -> Unit = {},
) = SecondaryButton(modifier = modifier, text = text, variant = variant, onClick = onClick)
