/*
 * Renders a bottom sheet where the user types a four-digit code into four single-digit boxes and
 * confirms account deletion. DeleteAccountView owns the digit states and focus requesters and
 * passes them to DigitsEnterField, which lays out one DigitBox per index and moves focus forward
 * on entry and backward on clearing or Backspace. The button is enabled only when the joined code
 * has four characters, and it sends that code to the view model as OnDeleteAccount. Two effects
 * focus the first box after 250 ms and, when the state reports a digits error, blank every box and
 * refocus the first.
 */
package deleteaccount.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import uikit.theme.withTestId
import uikit.theme.AppTheme
import ui.compose.bottomSheetDragger
import ui.compose.SystemBarsConfiguration
import uikit.resources.R as UiKitR
import store.collectState

/**
 * Test tags are picked by box index 0 to 3, so this array must keep at least four entries.
 */
private val fieldNames = arrayOf(
    "DeleteAccountFirstLetterEditField",
    "DeleteAccountSecondLetterEditField",
    "DeleteAccountThirdLetterEditField",
    "DeleteAccountFourthLetterEditField"
)

@Composable
fun DeleteAccountView(viewModel: DeleteAccountViewModel) {
    // Digits entered by user
    val digits = Array(4) { remember { mutableStateOf(TextFieldValue("")) } }

    // Focus requesters for all entry fields
    val focusRequesters = remember { Array(4) { FocusRequester() } }

    // Each box holds at most one digit, so length 4 means every box is filled; for example "1",
    // "", "3", "4" joins to "134", which keeps the button disabled.
    val codeHasFourDigits = digits.concatDigits().length == 4

    // The collected state drives the error text, the description under the button and the clearing
    // effect below.
    val state by viewModel.collectState()

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .fillMaxWidth()
            .navigationBarsPadding()
            .background(colorResource(UiKitR.color.sheet_background))
            .imePadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        bottomSheetDragger(modifier = Modifier.padding(top = 6.dp))

        LazyColumn(
            modifier = Modifier.padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            item {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // error message
                    state.apiError?.let {
                        // These spacers exist only while apiError is non-null, so no space is
                        // reserved when there is no error.
                        Spacer(modifier = Modifier.height(20.dp))
                        textItemStyle4(it)
                        Spacer(modifier = Modifier.height(20.dp))
                    }

                    DigitsEnterField(
                        digits = digits,
                        focusRequesters = focusRequesters,
                    )

                    Spacer(modifier = Modifier.height(20.dp))

                    MainButton(
                        label = R.string.DeleteAccount,
                        enabled = codeHasFourDigits,
                    ) {
                        // The code is joined again at click time, so the text sent (for example
                        // "1234") is the current content of the boxes.
                        viewModel.handleEvent(DeleteAccountEvent.OnDeleteAccount(digits.concatDigits()))
                    }

                    Spacer(modifier = Modifier.height(20.dp))

                    // The description appears under the button only when the state supplies one.
                    state.resetPasswordDescription?.let {
                        textItemStyle5(it)
                    }
                }
            }
        }
    }

    // Show the keyboard on the first field when view is shown
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once per entry into composition, and it waits 250 ms before
        // focusing the first box.
        delay(250)
        focusRequesters[0].requestFocus()
    }

    // Clear digits when error appears
    LaunchedEffect(state.showDigitsErrorMessage()) {
        // The effect restarts whenever the flag changes, including back to false and on first
        // composition, so this check limits clearing to the true case.
        if (state.showDigitsErrorMessage()) {
            digits.forEach {
                it.value = TextFieldValue("")
            }

            // Setting the values in code does not call onValueChange, so focus has to be moved
            // back to the first box explicitly here.
            focusRequesters[0].requestFocus()
        }
    }

    SystemBarsConfiguration()
}

@Composable
private fun DigitsEnterField(
    digits: Array<MutableState<TextFieldValue>>,
    focusRequesters: Array<FocusRequester>,
) {
    // Weighted spacers at both ends of this row centre the boxes horizontally.
    Row (
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.weight(1f))

        for (i in 0 until 4) {
            val field =
                Modifier
                    .let { aField ->
                        run {
                            // Attaches requester i and tag i, which ties each box to its own focus
                            // slot.
                            aField.focusRequester(focusRequesters[i])
                                .withTestId(fieldNames[i])
                        }
                    }

            // Non-empty text moves focus to the next box, stopping at index 3, and empty text
            // moves it back, stopping at 0; for example typing "5" in box 1 focuses box 2.
            DigitBox(
                modifier = field,
                onDigitChanged = {
                    if (it.length > 0) {
                        if (i < 3)
                            focusRequesters[i + 1].requestFocus()
                    } else {
                        if (i > 0)
                            focusRequesters[i - 1].requestFocus()
                    }
                },
                onDelete = {
                    if (i > 0)
                        focusRequesters[i - 1].requestFocus()
                },
                digit = digits[i],
            )

            // Gaps after boxes 0 to 3 are 8, 24, 8 and 0 dp, which splits the code into two pairs
            // with no trailing gap.
            Spacer(
                modifier = Modifier.width(
                    if (i == 0) 8.dp
                    else if (i == 1) 24.dp
                    else if (i + 1 == 4) 0.dp
                    else 8.dp
                )
            )
        }

        Spacer(modifier = Modifier.weight(1f))
    }
}

/**
 * Empty boxes add nothing, so the result's length equals the number of filled boxes.
 */
private fun Array<MutableState<TextFieldValue>>.concatDigits(): String {
    return fold("") { acc, it ->
        acc + it.value.text
    }
}

@Composable
private fun DigitBox(
    modifier: Modifier = Modifier,
    onDigitChanged: (String) -> Unit,
    onDelete: () -> Unit,
    digit: MutableState<TextFieldValue>,
) {
    val keyboardController = LocalSoftwareKeyboardController.current

    // This flag is updated by onFocusChanged and switches the border between accent and background
    // colour.
    val focused = remember { mutableStateOf(false) }

    Column(
        modifier = modifier
            .background(colorResource(UiKitR.color.field_background), RoundedCornerShape(10.dp))
            .border(
                width = (if (focused.value) 1 else 0).dp,
                color = if (focused.value) colorResource(UiKitR.color.accent)
                else colorResource(UiKitR.color.field_background),
                shape = RoundedCornerShape(10.dp),
            )
            .onFocusChanged {
                focused.value = it.isFocused
            }
            .size(40.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        // In the raw string ${'$'} yields a literal dollar sign, so the pattern accepts only empty
        // text or a single digit.
        val regex = remember { """^\d?${'$'}""".toRegex() }

        BasicTextField(
            value = digit.value,
            onValueChange = {
                if (regex.matches(it.text)) {
                    // Rejected input, such as "12" or a letter, leaves the value unchanged and
                    // fires no callback, so focus stays put.
                    digit.value = it
                    onDigitChanged(digit.value.text)
                }
            },
            modifier = Modifier
                .padding(start = 15.dp)
                .onKeyEvent {
                    // This fires only on a box that is already empty. Backspace on a filled box
                    // instead arrives through onValueChange as "", which moves focus back through
                    // onDigitChanged.
                    if (it.type == KeyEventType.KeyDown && it.key == Key.Backspace && digit.value.text == "") {
                        onDelete()
                    }
                    // Returning false leaves the key event unconsumed, so the text field still
                    // handles it.
                    false
                },
            singleLine = true,
            maxLines = 1,
            textStyle = AppTheme.typography.body,
            keyboardOptions = KeyboardOptions.Default.copy(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    keyboardController?.hide()
                }
            ),
            cursorBrush = SolidColor(colorResource(UiKitR.color.accent)),
        )
    }
}
