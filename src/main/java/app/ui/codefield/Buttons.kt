/*
 * Declares two deprecated buttons that differ only in the legacy colours they hand to BaseButton:
 * the primary one uses the default background, outline and content colours, the secondary one the
 * secondary set. Both pass their text, click handler and SheetStyle straight through as
 * BaseButton's state.
 */
package app.ui.codefield

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme2.LegacyColors

/**
 * Style has no default here, so each caller must choose DEFAULT, MUTED or LOADING; the muted
 * border reuses the normal outline colour.
 */
@Deprecated("Использовать кнопки из пакета ru.altavan.uikit.theme.widgets.buttons")
@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    text: String,
    style: SheetStyle,
    onClick: () -> Unit = {},
) = BaseButton(
    modifier = modifier,
    state = style,
    text = text,
    containerColor = LegacyColors.defaultBackground(),
    containerBorderColor = LegacyColors.outlineColor(),
    textColor = LegacyColors.contentColor(),
    mutedBorderColor = LegacyColors.outlineColor(),
    onClick = onClick,
)

/**
 * Unlike PrimaryButton, style defaults to DEFAULT, and both border colours come from the secondary
 * outline.
 */
@Deprecated("Использовать кнопки из пакета ru.altavan.uikit.theme.widgets.buttons")
@Composable
fun SecondaryButton(
    modifier: Modifier = Modifier,
    text: String,
    style: SheetStyle = SheetStyle.DEFAULT,
    onClick: () -> Unit = {},
) = BaseButton(
    modifier = modifier,
    state = style,
    text = text,
    containerColor = LegacyColors.secondaryBackground(),
    containerBorderColor = LegacyColors.secondaryOutline(),
    textColor = LegacyColors.secondaryContent(),
    mutedBorderColor = LegacyColors.secondaryOutline(),
    onClick = onClick,
)
