/*
 * Renders a two-segment toggle inside a rounded, padded track, where each segment is a text cell.
 * Tapping a cell does not flip any state here; it reports a fixed boolean to the caller, who owns
 * `checked`. Two transitions driven by opposite booleans each feed getTransitionConfig, and the
 * shadow alpha, background and text colour it returns style one cell. When `checked` changes, one
 * cell animates toward selected while the other animates toward unselected at the same time.
 */
package app.welvirex

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.figmaShadow
import app.theme.boundedClickable
import resources.Strings
import uikit.theme.withTestId
import uikit.theme.AppTheme.appColors
import uikit.theme.AppTheme.typography

/**
 * Переключатель кешбэка из двух опций.
 *
 * Анимация каждой опции — через [getTransitionConfig],
 * который отдаёт готовые значения через WelviRexTransitionConfig.
 */
@Composable
fun WelviRexOptionSwitch(
    saveUpValue: String,
    checked: Boolean,
    onWelviRexSwitchClick: (Boolean) -> Unit,
) {
    // Первая опция выделена, когда переключатель выключен, вторая — когда включён.
    val firstOptionTransition = updateTransition(!checked, label = "")
    val secondOptionTransition = updateTransition(checked, label = "")
    // getTransitionConfig is composable and runs on every recomposition, so each config holds the
    // current animation frame rather than only the end state.
    val firstOptionConfig = getTransitionConfig(firstOptionTransition)
    val secondOptionConfig = getTransitionConfig(secondOptionTransition)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = appColors.switchBackground,
                shape = RoundedCornerShape(12.dp),
            )
            .padding(2.dp),
    ) {
        // A tap here sends false even when the switch is already off, so the callback must
        // tolerate repeats. Each cell has weight 0.5f, so the two cells split the row evenly
        // inside the track's 2.dp padding.
        Text(
            modifier = Modifier
                .boundedClickable(onClick = { onWelviRexSwitchClick(false) })
                .weight(0.5f)
                .figmaShadow(0.dp, 1.dp, 6.dp, appColors.shadow, firstOptionConfig.shadowAlpha)
                .background(
                    color = firstOptionConfig.backgroundColor,
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(6.dp)
                .withTestId("StartRideCashbackOptionText"),
            text = stringResource(Strings.welviRexSaveUp, saveUpValue),
            color = firstOptionConfig.textColor,
            style = typography.optionTextStyle,
            textAlign = TextAlign.Center,
        )

        // A tap here always sends true. Unlike the first cell, this text has no format argument,
        // so saveUpValue appears only in the first option.
        Text(
            modifier = Modifier
                .boundedClickable(onClick = { onWelviRexSwitchClick(true) })
                .weight(0.5f)
                .figmaShadow(0.dp, 1.dp, 6.dp, appColors.shadow, secondOptionConfig.shadowAlpha)
                .background(
                    color = secondOptionConfig.backgroundColor,
                    shape = RoundedCornerShape(12.dp),
                )
                .padding(6.dp)
                .withTestId("StartRideCashbackOptionSecondText"),
            text = stringResource(Strings.welviRexOption),
            color = secondOptionConfig.textColor,
            style = typography.optionTextStyle,
            textAlign = TextAlign.Center,
        )
    }
}
