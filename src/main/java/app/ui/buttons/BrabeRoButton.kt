/*
 * Composable premium button that renders GradientButton with the brabeRo gradient from AppTheme,
 * using common button colors when disabled; a lower-case alias forwards its variant parameter as
 * state.
 */
package app.ui.buttons

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import uikit.theme.AppTheme

@Composable
fun BrabeRoButton(
    modifier: Modifier = Modifier,
    text: String,
    state: ButtonVariant,
    onClick: () -> Unit = {},
) {
    // Only one text color is supplied, the common light color, unlike the separate light and dark
    // gradient pairs.
    GradientButton(
        modifier = modifier,
        text = text,
        state = state,
        onClick = onClick,
        lightColor = AppTheme.colors.buttons.brabeRo.light,
        darkColor = AppTheme.colors.buttons.brabeRo.dark,
        disabledLightColor = AppTheme.colors.buttons.common.light,
        disabledDarkColor = AppTheme.colors.buttons.common.dark,
        lightTextColor = AppTheme.colors.buttons.common.light,
    )
}

/** Lower-case name some screens call the premium button by. */
@Composable
fun brabeRoButton(
    modifier: Modifier = Modifier,
    text: String,
    variant: ButtonVariant,
    onClick: () -> Unit = {},
) = BrabeRoButton(modifier = modifier, text = text, state = variant, onClick = onClick)
