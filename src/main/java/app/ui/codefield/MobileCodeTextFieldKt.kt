/*
 * Shows a numeric code entry as a row of fixed-size cells drawn over a hidden BasicTextField, and
 * animates the row according to a ResultStyle. Each edit first passes a filter that forwards only
 * digit-only values no longer than length, and the caller must pass the accepted value back in as
 * text. Each cell works out a color state from the current text length and the style, then
 * animates its background and border colors toward it. Two Animatables are read by the layout
 * modifiers and driven by a LaunchedEffect keyed on style: a sideways shake on ERROR and a scale
 * pulse on SUCCESS.
 */
package app.ui.codefield

import androidx.compose.animation.core.FastOutSlowInEasing
import android.text.TextUtils
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import typography.TypographyStyle
import uikit.theme.withTestId
import kotlin.math.roundToInt

/**
 * The caller owns the text state: the field only shows what is passed in as text, so nothing
 * changes on screen unless onValueChanged leads to a new text value.
 */
@Composable
fun codeTextField(
    modifier: Modifier = Modifier,
    text: TextFieldValue,
    style: ResultStyle = ResultStyle.DEFAULT,
    length: Int,
    focusRequester: FocusRequester,
    onValueChanged: (TextFieldValue) -> Unit,
) {
    // Horizontal offset used for the error shake
    val startScaleToAnimatable = remember { Animatable(0.0f) }
    // Scale used for the success pulse
    val endScaleToAnimatable = remember { Animatable(1.0f) }

    BasicTextField(
        value = text,
        onValueChange = { value ->
            if (value.text.length <= length && TextUtils.isDigitsOnly(value.text)) {
                onValueChanged(value)
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        modifier = modifier
            .withTestId("SmsCodeTextFieldId")
            .focusRequester(focusRequester)
            .graphicsLayer {
                // Both axes read the same Animatable, so the whole field scales evenly; it rests
                // at 1 until a success pulse runs.
                scaleX = endScaleToAnimatable.value
                scaleY = endScaleToAnimatable.value
            }
            .offset { IntOffset(x = startScaleToAnimatable.value.roundToInt(), y = 0) },
        // The digits are drawn as separate cells; the inner text field itself is not shown
        decorationBox = { innerTextView ->
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // One cell is drawn for every expected digit, however many have been typed; cells
                // past the end of the text show an empty string.
                repeat(length) { index ->
                    val char = when {
                        index >= text.text.length -> ""
                        else -> text.text[index].toString()
                    }
                    // The key is the text length and the style, so the state is worked out again
                    // on each length change; in DEFAULT the cell whose index equals the length is
                    // the next one to fill, e.g. with "12" typed cell 2 is FOCUSED, and when every
                    // cell is filled none is.
                    val state = remember(text.text.count(), style) {
                        when (style) {
                            ResultStyle.DEFAULT -> if (index == text.text.count()) {
                                ColorState.FOCUSED
                            } else {
                                ColorState.UNFOCUSED
                            }

                            ResultStyle.SUCCESS -> ColorState.SUCCESS
                            ResultStyle.ERROR -> ColorState.ERROR
                        }
                    }
                    // Each cell has its own transition, so a change of state fades its colors from
                    // the old values rather than switching at once.
                    val transition = updateTransition(targetState = state, label = "fieldState")
                    val backgroundColor by transition.animateColor(label = "backgroundColor") { state ->
                        when (state) {
                            // The unfocused border uses the background color, so an unfocused cell
                            // shows no visible border.
                            ColorState.UNFOCUSED -> LegacyColors.codeFieldBackgroundColor
                            ColorState.FOCUSED -> LegacyColors.codeFieldActiveBackgroundColor
                            // SUCCESS and ERROR share the active background; only the border color
                            // tells them apart.
                            ColorState.SUCCESS -> LegacyColors.codeFieldActiveBackgroundColor
                            ColorState.ERROR -> LegacyColors.codeFieldActiveBackgroundColor
                        }
                    }
                    val borderColor by transition.animateColor(label = "borderColor") { state ->
                        when (state) {
                            ColorState.UNFOCUSED -> LegacyColors.codeFieldBackgroundColor
                            ColorState.FOCUSED -> LegacyColors.codeFieldFocusedBorderColor
                            ColorState.SUCCESS -> LegacyColors.successBorderColor
                            ColorState.ERROR -> LegacyColors.errorBorderColor
                        }
                    }
                    Box(
                        modifier = Modifier
                            .width(44.dp)
                            .height(56.dp)
                            .background(backgroundColor, RoundedCornerShape(16.dp))
                            .border(1.5.dp, borderColor, RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = char,
                            textAlign = TextAlign.Center,
                            style = TypographyStyle.subtitle
                        )
                    }
                    // The spacer follows every cell, including the last one, so the row ends with
                    // a 6dp gap.
                    Spacer(modifier = Modifier.width(6.dp))

                    // A six-digit code is shown as two groups of three
                    if (index == 2 && length == 6) {
                        // The dash appears only after the third cell and only when length is 6;
                        // other lengths get no separator.
                        Text(
                            text = "-",
                            style = TypographyStyle.subtitle
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                    }
                }
            }
        }
    )

    // Keyed on style, the effect restarts only when the style changes, so setting ERROR again
    // while it is already ERROR does not shake again.
    LaunchedEffect(style) {
        when (style) {
            ResultStyle.ERROR -> {
                // The offset is in pixels; it swings to 40 right, 40 left, 36 right and 36 left,
                // then returns to 0 at 460 ms, so the field ends where it started.
                startScaleToAnimatable.animateTo(
                    targetValue = 0f,
                    animationSpec = keyframes {
                        durationMillis = 460
                        0f at 0 with FastOutSlowInEasing
                        40f at 120 with FastOutSlowInEasing
                        -40f at 240 with FastOutSlowInEasing
                        36f at 320 with FastOutSlowInEasing
                        -36f at 400 with FastOutSlowInEasing
                        0f at 460 with FastOutSlowInEasing
                    }
                )
            }

            ResultStyle.SUCCESS -> {
                // The pulse is skipped while no digits are entered.
                if (text.text.count() > 0) {
                    // The scale grows to 1.2, which is 20% larger, at 250 ms and is back at 1 by
                    // 500 ms.
                    endScaleToAnimatable.animateTo(
                        targetValue = 1f,
                        animationSpec = keyframes {
                            durationMillis = 500
                            1f at 0 with FastOutSlowInEasing
                            1.2f at 250 with FastOutSlowInEasing
                            1f at 500 with FastOutSlowInEasing
                        }
                    )
                }
            }
            else -> {}
        }
    }
}
