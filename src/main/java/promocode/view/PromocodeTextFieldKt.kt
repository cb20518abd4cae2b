/*
 * Renders a single-line promo code input whose text is owned by the caller. Every edit is reported
 * as OnPromoCodeChanged, and the field shows promoCodeText, keeping its own remembered value only
 * while the two texts agree. While the code is blank, the field is narrowed to the measured width
 * of the hint, and the hint is drawn inside it as a placeholder. Pressing the keyboard's Done
 * action hides the keyboard and sends OnActivatePromocodeClick with the caller's text, not the
 * field's. Focus is moved from outside through the supplied FocusRequester.
 */
package promocode.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import app.resources.StringResources
import uikit.theme.AppTheme
import promocode2.PromocodeEvent
import promocode2.PromocodeEvent.OnActivatePromocodeClick
import promocode2.PromocodeEvent.OnPromoCodeChanged

@Composable
fun PromocodeTextField(
    modifier: Modifier = Modifier,
    promoCodeText: String,
    focusRequester: FocusRequester,
    softwareKeyboardController: SoftwareKeyboardController?,
    onEvent: (PromocodeEvent) -> Unit,
) {
    val density = LocalDensity.current
    // Holds the hint's width in pixels. It stays 0 until the invisible hint's onTextLayout reports
    // a width, and that write recomposes the field at the new width.
    var hintWidth by remember { mutableIntStateOf(0) }
    // Remembered once; when the caller's text differs from the field's text, the caller's text is
    // shown with the cursor at the end, e.g. "ABC" puts the cursor at index 3.
    var state by remember {
        mutableStateOf(
            value = TextFieldValue(
                text = promoCodeText,
                selection = TextRange(index = promoCodeText.length)
            )
        )
    }
    // Reusing state while the texts match keeps the user's cursor and selection during typing.
    // Only an outside change replaces it. For example, if the caller clears the code to "", the
    // field gets a fresh value with the cursor at index 0.
    val fieldValue = if (state.text == promoCodeText) {
        state
    } else {
        TextFieldValue(
            text = promoCodeText,
            selection = TextRange(index = promoCodeText.length)
        )
    }
    Box(
        modifier = modifier,
    ) {
        // Invisible copy of the hint, measured to size the empty field
        Text(
            text = stringResource(id = StringResources.promocodeHint),
            modifier = Modifier
                .align(alignment = Alignment.Center),
            color = Color.Transparent,
            textAlign = TextAlign.Center,
            onTextLayout = { hintWidth = it.size.width },
            style = AppTheme.typography.body,
        )
        // The selection handles and highlight use the accent colour, with the highlight at 40%
        // alpha, for the text field inside this provider only.
        CompositionLocalProvider(
            LocalTextSelectionColors provides TextSelectionColors(
                handleColor = AppTheme.colors.accent.primary,
                backgroundColor = AppTheme.colors.accent.primary.copy(alpha = 0.4f)
            )
        ) {
            val contentPadding = AppTheme.dimens.paddings.content
            var modifierTextField = Modifier.padding(horizontal = contentPadding)
            // With a blank code, the width is fixed to the hint's pixel width converted to dp,
            // plus the horizontal padding on each side. For example, 300 px at density 2.0 gives
            // 150.dp. With non-blank text, no width is set here.
            if (promoCodeText.isBlank()) {
                modifierTextField = modifierTextField.width(width = with(receiver = density) { hintWidth.toDp() })
            }
            // state is written before the event is sent. If the caller passes newText.text back,
            // the texts match and the new selection is kept. Otherwise the field shows
            // promoCodeText again. The text is start-aligned while the code is blank and centred
            // once it is not.
            BasicTextField(
                value = fieldValue,
                onValueChange = { newText ->
                    state = newText
                    onEvent.invoke(OnPromoCodeChanged(promoCode = newText.text))
                },
                modifier = modifierTextField
                    .focusRequester(focusRequester = focusRequester),
                textStyle = AppTheme.typography.body.copy(
                    textAlign = if (promoCodeText.isBlank()) TextAlign.Start else TextAlign.Center,
                ),
                singleLine = true,
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Done,
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        softwareKeyboardController?.hide()
                        onEvent.invoke(OnActivatePromocodeClick(promocode = promoCodeText))
                    }
                ),
                cursorBrush = SolidColor(AppTheme.colors.accent.primary),
                decorationBox = { innerTextField ->
                    Box {
                        // The placeholder depends on promoCodeText, not on the field's own value.
                        // While the code is blank, the start-aligned cursor sits at the left edge
                        // of this centred hint.
                        if (promoCodeText.isBlank()) {
                            Text(
                                text = stringResource(id = StringResources.promocodeHint),
                                modifier = Modifier
                                    .align(alignment = Alignment.Center),
                                color = AppTheme.colors.text.placeholder,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body,
                            )
                        }
                        // The editable text and cursor are drawn last, so they sit on top of the
                        // placeholder.
                        innerTextField()
                    }
                },
            )
        }
    }
}
