/*
 * A Compose text input that keeps its own TextFieldValue (text plus cursor and selection) but
 * treats the caller's text as the source of truth. Edits come through BasicTextField's
 * onValueChange. Edits longer than maxLength are dropped, and other edits update the local value
 * and are reported to the caller. When the caller's text differs from the local text, the field
 * shows the caller's text with the cursor at its end. The Done keyboard action hides the software
 * keyboard, and a placeholder appears while the caller's text is empty.
 */
package caltefen.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import uikit.theme.AppTheme

@Composable
fun EditTextView(
    modifier: Modifier = Modifier,
    text: String,
    maxLength: Int,
    onValueChange: (String) -> Unit,
    placeholder: String,
    singleLine: Boolean = true,
    visualTransformation: VisualTransformation,
    keyboardOptions: KeyboardOptions,
    focusRequester: FocusRequester
) {
    // This may be null, and then Done hides nothing.
    val focusManager = LocalSoftwareKeyboardController.current
    // Remembered once; the cursor starts at the end, e.g. "abc" puts it at offset 3.
    val state = remember { mutableStateOf(TextFieldValue(text, TextRange(text.length, text.length))) }
    var textFieldValue by state
    // Where the caller keeps other text than the field's (e.g. it filtered an edit), the caller's
    // text is shown, with the cursor at its end.
    val shownValue = if (textFieldValue.text == text) textFieldValue else TextFieldValue(text, TextRange(text.length, text.length))

    BasicTextField(
        value = shownValue,
        onValueChange = {
            // Input longer than maxLength is ignored
            if (it.text.length <= maxLength) {
                // This is stored before the caller is told, so when the caller sends back the same
                // text, the field keeps this cursor and selection instead of moving the cursor to
                // the end.
                textFieldValue = it
                onValueChange(it.text)
            }
        },
        modifier = modifier.focusRequester(focusRequester),
        textStyle = AppTheme.typography.body1.copy(textAlign = TextAlign.Start),
        keyboardOptions = keyboardOptions,
        keyboardActions = KeyboardActions(
            onDone = { focusManager?.hide() }
        ),
        singleLine = singleLine,
        visualTransformation = visualTransformation,
        cursorBrush = SolidColor(AppTheme.colors.main.primary),
        decorationBox = {
            Box(contentAlignment = Alignment.CenterStart) {
                // The check uses the caller's text, not the local value, so the placeholder
                // follows what the caller holds.
                if (text.isEmpty()) Text(
                    placeholder,
                    color = AppTheme.colors.text.placeholder,
                    style = AppTheme.typography.body1
                )
                // The input is drawn after the placeholder, so in the Box it sits on top of it.
                it()
            }
        }
    )
}
