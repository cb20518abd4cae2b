/*
 * Draws a 52 dp wide column of two map zoom buttons, plus above minus, separated by a themed
 * divider and wrapped in one shadow. Each button has its own remembered Boolean that its tap
 * detector sets while a finger is down. The background reads that flag during composition, so a
 * change recomposes the button with the pressed color. Taps reach the caller's callbacks only when
 * enabled is true, but the highlight follows every touch.
 */
package app.ui.scanbutton

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId
import uikit.MapThemeTokens
import uikit.R

/**
 * Компактные кнопки +/- для зума карты.
 * Нажатие на + или – показывает визуальный отклик (подсветка).
 */
@Composable
fun MapZoomButtons(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onZoomPlusClick: () -> Unit,
    onZoomMinusClick: () -> Unit,
) {
    // Remembered so the flags survive recomposition; they are independent, so each button
    // highlights on its own.
    val plusPressed = remember { mutableStateOf(false) }
    val minusPressed = remember { mutableStateOf(false) }

    // The shadow uses a 20 dp rounded shape for the whole column, while the minus button's bottom
    // corners are 12 dp.
    Column(
        modifier = modifier
            .shadow(6.dp, RoundedCornerShape(20.dp))
            .width(52.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Кнопка "+" (плюс)
        Box(
            modifier = Modifier
                .background(
                    if (isZoomPlusPressed(plusPressed)) MapThemeTokens.colors.mapButton.pressed
                    else MapThemeTokens.colors.mapButton.background,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                .fillMaxWidth()
                .height(48.dp)
                .pointerInput(enabled, onZoomPlusClick) {
                    // onPress sets the flag and suspends in tryAwaitRelease until the pointer
                    // lifts or the gesture is cancelled, then clears it either way, so the
                    // highlight cannot stick after dragging off. The pointerInput keys restart
                    // this detector when enabled or the callback changes, so onTap never uses
                    // stale values.
                    detectTapGestures(
                        onPress = {
                            setPlusPressed(plusPressed, true)
                            tryAwaitRelease()
                            setPlusPressed(plusPressed, false)
                        },
                        onTap = { if (enabled) onZoomPlusClick() }
                    )
                }
                .withTestId("MapZoomPlusButton"),
            contentAlignment = Alignment.Center
        ) {
            // With contentDescription null, the icon itself gives accessibility services no label.
            Image(
                painter = painterResource(R.drawable.ic_zoom_plus),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .padding(top = 14.dp)
            )
        }

        // The divider's thickness adds to the column height between the 48 dp and 49 dp buttons.
        Divider(
            color = MapThemeTokens.colors.strokes.divider,
            thickness = MapThemeTokens.dimens.lines.thin
        )

        // Кнопка "–" (минус)
        Box(
            modifier = Modifier
                .background(
                    if (isZoomMinusPressed(minusPressed)) MapThemeTokens.colors.mapButton.pressed
                    else MapThemeTokens.colors.mapButton.background,
                    RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp)
                )
                .clip(RoundedCornerShape(bottomEnd = 12.dp, bottomStart = 12.dp))
                .fillMaxWidth()
                .height(49.dp)
                .pointerInput(enabled, onZoomMinusClick) {
                    // Same press and release sequence as the plus button, writing only the minus
                    // flag.
                    detectTapGestures(
                        onPress = {
                            setMinusPressed(minusPressed, true)
                            tryAwaitRelease()
                            setMinusPressed(minusPressed, false)
                        },
                        onTap = { if (enabled) onZoomMinusClick() }
                    )
                }
                .withTestId("MapZoomMinusButton"),
            contentAlignment = Alignment.Center
        ) {
            // Top padding here is 10 dp, against 14 dp on the plus icon.
            Image(
                painter = painterResource(R.drawable.ic_zoom_minus),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 14.dp)
                    .padding(top = 10.dp)
            )
        }
    }
}

/**
 * Writing the state makes its readers recompose, which swaps the plus background color.
 */
private fun setPlusPressed(s: MutableState<Boolean>, v: Boolean) {
    s.value = v
}
/**
 * Called during composition, so this read subscribes the plus button to later changes of the flag.
 */
private fun isZoomPlusPressed(s: MutableState<Boolean>): Boolean {
    return s.value
}

/**
 * Same write as setPlusPressed, applied to the minus flag.
 */
private fun setMinusPressed(s: MutableState<Boolean>, v: Boolean) {
    s.value = v
}
/**
 * Same read as isZoomPlusPressed, for the minus background.
 */
private fun isZoomMinusPressed(s: MutableState<Boolean>): Boolean {
    return s.value
}
