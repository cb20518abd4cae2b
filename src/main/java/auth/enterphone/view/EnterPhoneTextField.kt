/*
 * Renders the phone-number input for the enter-phone screen as a controlled field: the text shown
 * always comes from EnterPhoneState, and edits flow back only through onEvent as OnNumberChanged.
 * A visual transformation built from the selected country and an example number formats the raw
 * digits and draws a mask. Background and border colours animate whenever the SheetStyle in
 * state.getCodeButtonState changes. An effect keyed on the confirm-dialog flag returns focus and
 * the keyboard to the field after the dialog closes.
 */
package auth.enterphone.view

import android.text.TextUtils
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.ui.codefield.SheetStyle
import enterPhone.PhoneNumberVisualTransformation
import java.util.Locale
import kotlinx.coroutines.delay
import uikit.theme.withTestId
import app.auth.phone.EnterPhoneAction
import app.auth.phone.EnterPhoneState
import app.theme2.LegacyColors
import uikit.theme.AppTheme

@Composable
internal fun EnterPhoneTextField(
    state: EnterPhoneState,
    onEvent: (EnterPhoneAction) -> Unit,
) {
    // Remembered so the same requester stays attached to the field's modifier and can be used
    // later by the effect.
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    val interactionSource = remember { MutableInteractionSource() }

    // Keyed on country and example number, so the formatter is rebuilt only when one of them
    // changes, not on every keystroke.
    val numberVisualTransformation = remember(state.country?.iso2, state.exampleNumber) {
        // With no country selected, the device locale's region code is used instead.
        val countryCode = state.country?.iso2 ?: Locale.getDefault().country
        val singleExampleNumber = state.exampleNumber.orEmpty()
        PhoneNumberVisualTransformation(
            countryCode = countryCode,
            maskColor = LegacyColors.textDisabled,
            maskNumber = singleExampleNumber
        )
    }

    val textSelectionColors = TextSelectionColors(
        handleColor = LegacyColors.tintMedium,
        backgroundColor = LegacyColors.tintMedium.copy(alpha = 0.4f)
    )

    // Анимация для полей ввода в зависимости от SheetStyle
    val transition = updateTransition(targetState = state.getCodeButtonState, label = "fieldState")

    // DEFAULT gives the same colour for background and border, so the border blends in; any other
    // style shows a hardGray fill with a tintMedium outline.
    val backgroundColor by transition.animateColor(
        label = "backgroundColor"
    ) { sheetStyle ->
        when (sheetStyle) {
            SheetStyle.DEFAULT -> LegacyColors.lightGreen
            else -> LegacyColors.hardGray
        }
    }

    val borderColor by transition.animateColor(
        label = "borderColor"
    ) { sheetStyle ->
        when (sheetStyle) {
            SheetStyle.DEFAULT -> LegacyColors.lightGreen
            else -> LegacyColors.tintMedium
        }
    }

    CompositionLocalProvider(
        LocalTextSelectionColors provides textSelectionColors
    ) {
        // The field shows state.currentText, so an edit that is not forwarded is dropped and the
        // previous text stays.
        BasicTextField(
            value = state.currentText,
            onValueChange = { newText ->
                if (newText.text.length in 1..state.maxLength &&
                    TextUtils.isDigitsOnly(newText.text.removePrefix("+"))
                ) {
                    // Only edits of 1 to maxLength characters whose rest after one leading "+" is
                    // all digits are forwarded. With maxLength 12, "+7912" is sent and "+7-91" is
                    // not. "+" alone also passes, since isDigitsOnly is true for the empty rest.
                    // An empty result is never sent, so clearing the whole field is ignored.
                    onEvent(
                        EnterPhoneAction.OnNumberChanged(newText)
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .withTestId("EnterPhoneField")
                .focusRequester(focusRequester),
            textStyle = AppTheme.typography.input,
            keyboardOptions = androidx.compose.foundation.text.KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Phone
            ),
            visualTransformation = numberVisualTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(LegacyColors.tintMedium),
            decorationBox = { innerTextField ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = backgroundColor,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .clip(RoundedCornerShape(16.dp))
                        .border(
                            width = 1.5.dp,
                            color = borderColor,
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(16.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Padding is applied after the background, clip and border, so the text sits
                    // 16dp inside the rounded outline.
                    innerTextField()
                }
            }
        )
    }

    // Reruns whenever the dialog flag changes. While the dialog is shown nothing runs; once it is
    // dismissed, focus and the keyboard are requested again after a short wait.
    LaunchedEffect(state.isShowConfirmDialog) {
        // Any failure while moving focus or toggling the keyboard is ignored.
        try {
            // A true flag ends this run at once; the next change of the flag restarts the effect.
            if (state.isShowConfirmDialog) return@LaunchedEffect

            // If the dialog flag turns true again during this wait, the effect is cancelled, so
            // focus is not taken back under a new dialog.
            delay(200)
            focusRequester.requestFocus()
            // When no keyboard controller is available, only focus is requested.
            keyboard?.show()
        } catch (e: Throwable) {
        }
    }
}
