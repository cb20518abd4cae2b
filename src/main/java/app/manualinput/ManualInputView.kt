/*
 * Shows a sheet-style screen for typing a number by hand: a title, a centered text field and a
 * search button. The view holds no state of its own. The caller passes in ManualInputState and
 * callbacks, and each edit goes out through onNumberChanged. The field shows only what the caller
 * puts back into state.number. Keyboard type and button style also come from that state, and
 * focusRequester lets the caller move focus into the field.
 */
package app.manualinput

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.codefield.PrimaryButton
import app.ui.codefield.BottomSheetDragger
import resources.ResourceIds
import app.theme2.LegacyColors
import uikit.theme.AppTheme.typography
import uikit.theme.withTestId

/**
 * onNumberChanged gets the raw field text, and the dashes drawn by DashedNumberTransformation are
 * never part of it. Nothing here checks input against allowedChars, so any filtering must happen
 * before the value is written back into state.
 */
@Composable
fun ManualInputView(
    state: ManualInputState,
    focusRequester: FocusRequester,
    onNumberChanged: (String) -> Unit,
    onSubmitClicked: () -> Unit
) {
    // text selection colors based on the primary color
    val textSelectionColors = TextSelectionColors(
        handleColor = LegacyColors.primary,
        backgroundColor = LegacyColors.primary.copy(alpha = 0.4f)
    )
    // fillMaxHeight(0.9f) leaves a gap at the top so the rounded sheet looks raised. imePadding
    // comes after the bar paddings, so while the keyboard is open the column shrinks to sit above
    // it.
    Column(
        modifier = Modifier
            .fillMaxHeight(0.9f)
            .fillMaxWidth()
            .statusBarsPadding()
            .background(LegacyColors.background, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .navigationBarsPadding()
            .imePadding()
            .withTestId("ManualInputScreen"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The dragger only draws a handle; it does not handle drag gestures.
        BottomSheetDragger(modifier = Modifier.padding(top = 10.dp))

        // Display header text
        Text(
            text = stringResource(ResourceIds.manual_input_title),
            modifier = Modifier.padding(top = 13.dp),
            textAlign = TextAlign.Center,
            style = typography.title
        )

        // The provider wraps the field and the button, but only the text field uses selection
        // colors, so the handle and highlight take the primary tint.
        CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
            // the cursor is hidden while nothing has been entered
            val cursorColor = if (state.number.isEmpty()) Color.Transparent else LegacyColors.primary

            // This spacer and the one below have equal weight, so they split the leftover height
            // evenly and keep the field centered between the title and the button.
            Spacer(modifier = Modifier.weight(1f)) // Pushing top content

            // Characters capitalization only asks the keyboard for upper case, to match the
            // upper-case letters in allowedChars. Lower-case text can still arrive, for example
            // when pasted.
            TextField(
                value = state.number,
                onValueChange = { onNumberChanged(it) },
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester).withTestId("InputField"),
                textStyle = typography.input.copy(textAlign = TextAlign.Center),
                placeholder = { Text(text = stringResource(ResourceIds.manual_input_hint)) },
                visualTransformation = DashedNumberTransformation(),
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Characters,
                    keyboardType = state.keyboardType
                ),
                colors = TextFieldDefaults.textFieldColors(
                    backgroundColor = LegacyColors.inputBackground,
                    cursorColor = cursorColor,
                    focusedIndicatorColor = LegacyColors.inputBackground,
                    unfocusedIndicatorColor = LegacyColors.inputBackground
                )
            )

            // When the keyboard shrinks the column, these spacers give up height first, so the
            // button stays visible.
            Spacer(modifier = Modifier.weight(1f)) // Pushing bottom content

            // Button for submitting the entered number
            PrimaryButton(
                modifier = Modifier
                    .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                    .fillMaxWidth()
                    .withTestId("SearchButton"),
                text = stringResource(ResourceIds.search),
                onClick = { onSubmitClicked() },
                style = state.buttonState
            )
        }
    }
}
