/*
 * Numeric single-line input for one segment of a bank card form, built on BasicTextField, where
 * the caller owns the text. On every recomposition the field rebuilds its TextFieldValue from the
 * caller's string, so the caller must store each accepted string and pass it back. Edits that
 * would exceed maxLength never reach the caller. isLast picks either a Next or a Done keyboard
 * action, which calls onNext or onDone.
 */
package card.data

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import resources.ResourceIds

@Composable
fun BankCardTextField(
    modifier: Modifier,
    value: String,
    maxLength: Int,
    textStyle: TextStyle,
    onValueChange: (String) -> Unit,
    onNext: () -> Unit,
    onDone: () -> Unit = {},
    visualTransformation: VisualTransformation,
    isLast: Boolean = false,
) {
    // The selection is always set to the end of the text and only the text is reported back, so
    // the cursor stays at the end and any cursor move the user makes is lost on the next
    // recomposition.
    BasicTextField(
        modifier = modifier,
        value = TextFieldValue(value, TextRange(value.length, value.length)),
        // Input longer than maxLength is ignored
        onValueChange = { newValue ->
            if (newValue.text.length <= maxLength) {
                // With maxLength 4 and "12" shown, pasting to get "123456" is dropped whole rather
                // than cut to "1234".
                onValueChange(newValue.text)
            }
        },
        textStyle = textStyle,
        keyboardOptions =
            if (!isLast) {
                // Fields before the last show Next, whose key press calls onNext.
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                )
            } else {
                // The last field shows Done, whose key press calls onDone, which does nothing by
                // default.
                KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                )
            },
        keyboardActions = KeyboardActions(onDone = { onDone() }, onNext = { onNext() }),
        singleLine = true,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(colorResource(ResourceIds.cursorColor))
    )
}
