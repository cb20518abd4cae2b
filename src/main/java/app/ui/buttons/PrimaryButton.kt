package app.ui.buttons

import uikit.theme.AppTheme as AppTheme2
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    state: ButtonVariant,
    onClick: () -> Unit = {},
) {
    // Colors are read from AppTheme2 here rather than passed in, so every primary button follows
    // the theme.
    val theme = AppTheme2

    // Pressed text uses the same inverse color as normal text, so pressing changes the fill only.
    SolidButton(
        modifier = modifier,
        variant = state,
        text = text,
        startColor = theme.colors.buttons.primary.start,
        endColor = theme.colors.buttons.primary.end,
        textColor = theme.colors.neutral.inverse,
        borderColor = theme.colors.buttons.primary.border,
        pressedTextColor = theme.colors.neutral.inverse,
        onClick = onClick
    )
}
