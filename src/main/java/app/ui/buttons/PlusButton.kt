/*
 * Composable plus button drawing SolidButton with the plus background from AppTheme and its dark
 * shade when pressed; the lower-case alias forwards variant as state.
 */
package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uikit.theme.AppTheme

@Composable
fun PlusButton(
    modifier: Modifier = Modifier,
    text: String,
    state: ButtonVariant,
    onClick: () -> Unit = {},
) {
    // Disabled text takes the common dark color, while normal text and the loading indicator share
    // the common light color.
    SolidButton(
        modifier = modifier,
        text = text,
        state = state,
        onClick = onClick,
        backgroundColor = AppTheme.colors.buttons.plus.light,
        pressedBackgroundColor = AppTheme.colors.buttons.plus.dark,
        textColor = AppTheme.colors.buttons.common.light,
        disabledTextColor = AppTheme.colors.buttons.common.dark,
        loadingColor = AppTheme.colors.buttons.common.light
    )
}

/** Lower-case name some screens call the plus button by. */
@Composable
fun plusButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant,
    onClick: () -> Unit = {},
) = PlusButton(modifier = modifier, text = text, state = variant, onClick = onClick)
