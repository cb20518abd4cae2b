/*
 * Shows an amount input field with its currency label and, below it, either a description or an
 * error caption that swap with slide and fade animations. The caller owns the text: each edit is
 * reported as a plain string through onValueChange and must come back as textFieldValue, while the
 * composable keeps only the last typed value so the cursor position survives the round trip. The
 * caption text is picked from the minimum and maximum error flags combined with isEmpty. Digits
 * are shown in groups of three by SpacedTextTransformation, and focus is requested once when the
 * view first appears.
 */
package amount.entry

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import resources.ResourceIds
import uikit.theme.withTestId
import uikit.typography.amountTextStyle
import uikit.typography.captionTextStyle
import androidx.compose.material.Text

@Composable
internal fun AmountEnteringView(
    textFieldValue: TextFieldValue,
    currency: String,
    minimalValue: String,
    maximumValue: String,
    isMinimalError: Boolean,
    isMaximumError: Boolean,
    isEmpty: Boolean,
    limit: Int,
    onValueChange: (String) -> Unit
) {
    // remember has no keys, so this starts from the first textFieldValue only and is never reset
    // by later arguments; it is used only while its text matches the caller's.
    var internalTextFieldState by remember {
        mutableStateOf(textFieldValue)
    }
    // Either flag counts as an error and swaps the description caption for the error caption.
    val isError = isMinimalError || isMaximumError
    // An empty amount gets a generic description; otherwise the description is formatted with the
    // currency.
    val description = if (isEmpty)
        stringResource(id = ResourceIds.emptyAmountDescription)
    else
        stringResource(id = ResourceIds.currencyAmountDescription, currency)

    // Later matching conditions override earlier ones.
    var error = ""
    // The maximum checks run last, so when both flags are set the maximum message wins; for
    // example isEmpty, isMinimalError and isMaximumError all true yields the limit message.
    if (isEmpty && isMinimalError)
        error = stringResource(id = ResourceIds.emptyMinimalAmountError)
    if (isMinimalError && !isEmpty)
        error = stringResource(id = ResourceIds.minimalAmountError, minimalValue, currency)
    if (isEmpty && isMaximumError)
        // With an empty amount, the maximum error is shown through limit rather than maximumValue.
        error = stringResource(id = ResourceIds.limitError, limit)
    if (isMaximumError && !isEmpty) {
        error = stringResource(id = ResourceIds.maximumAmountError, maximumValue, currency)
    }
    // One remembered instance is attached to the field and reused by the LaunchedEffect below, so
    // the focus request reaches this field.
    val focusRequester = remember { FocusRequester() }
    Row(
        Modifier
            .fillMaxWidth()
            .padding(
                start = 20.dp,
                top = 24.dp,
                end = 20.dp,
                bottom = 0.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The field renders the textFieldValue passed in; while its text is the one typed last, the
        // cursor and selection kept in internalTextFieldState are used, so the caller must feed each
        // change back or typing will not appear, and a text the caller sets brings its own selection.
        BasicTextField(
            value = if (internalTextFieldState.text == textFieldValue.text) internalTextFieldState else textFieldValue,
            onValueChange = {
                internalTextFieldState = it
                onValueChange(it.text)
            },

            textStyle = amountTextStyle(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
            visualTransformation = SpacedTextTransformation(),
            cursorBrush = SolidColor(colorResource(id = IdResources.cursor)),
            decorationBox = { innerTextField ->
                if (textFieldValue.text.isBlank())
                    Text(
                        text = "0",
                        style = amountTextStyle(
                            color = colorResource(id = IdResources.placeholder)
                        )
                    )
                innerTextField()
            },
            modifier = Modifier
                .focusRequester(focusRequester)
                .width(IntrinsicSize.Min)
                .withTestId("WalletReplenishTextField")
        )
        // Because the field is sized with IntrinsicSize.Min, this label sits right after the typed
        // digits rather than at the row's far end.
        Text(
            currency,
            modifier = Modifier
                .padding(
                    start = 5.dp,
                    top = 0.dp,
                    end = 0.dp,
                    bottom = 0.dp
                )
                .withTestId("ReplenishCurrencyLabel"),
            style = amountTextStyle()
        )
    }
    // Both captions are stacked in one Box, so the outgoing one animates out in the same spot
    // where the incoming one appears.
    Box {
        // The description slides by only half its height, a shorter move than the error caption's
        // full-height slide.
        AnimatedVisibility(
            visible = !isError,
            enter = slideInVertically(initialOffsetY = { it / 2 }) + fadeIn(),
            exit = slideOutVertically(targetOffsetY = { it / 2 }) + fadeOut()
        ) {
            Text(
                description,
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 5.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .withTestId("ReplenishDescriptionText"),
                style = captionTextStyle(
                    color = colorResource(id = IdResources.description)
                )
            )
        }
        // When neither flag is set, error keeps its initial value, but this caption is hidden
        // then.
        AnimatedVisibility(
            visible = isError,
            enter = slideInVertically() + fadeIn(),
            exit = slideOutVertically() + fadeOut()
        ) {
            Text(
                error,
                modifier = Modifier
                    .padding(
                        start = 20.dp,
                        top = 5.dp,
                        end = 0.dp,
                        bottom = 0.dp
                    )
                    .withTestId("ReplenishErrorText"),
                style = captionTextStyle(
                    color = colorResource(id = IdResources.error)
                ),
            )
        }
    }
    // Keyed on Unit, this runs once when the view enters composition, after the focusRequester
    // modifier is attached, and not on recompositions.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
}
