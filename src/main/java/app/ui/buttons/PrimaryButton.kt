package app.ui.buttons

import uikit.theme.AppTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant = ButtonVariant.DEFAULT,
    onClick: () -> Unit = {},
) {
    // Colors are read from AppTheme here rather than passed in, so every primary button follows
    // the theme.
    val theme = AppTheme

    // Pressed text uses the same inverse color as normal text, so pressing changes the fill only.
    BorderedSolidButton(
        modifier = modifier,
        variant = variant,
        text = text,
        startColor = theme.colors.buttons.primary.start,
        endColor = theme.colors.buttons.primary.end,
        textColor = theme.colors.neutral.inverse,
        borderColor = theme.colors.buttons.primary.border,
        pressedTextColor = theme.colors.neutral.inverse,
        onClick = onClick
    )
}

/** Lower-case name some screens call the primary button by. */
@Composable
fun primaryButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant = ButtonVariant.DEFAULT,
    onClick: () -> Unit = {},
) = PrimaryButton(modifier = modifier, text = text, variant = variant, onClick = onClick)
