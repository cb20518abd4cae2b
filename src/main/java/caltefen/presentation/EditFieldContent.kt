/*
 * Builds the screen for editing one user field: a scaffold with the titled app bar on top, a
 * single text input in the middle and a save button at the bottom. The typed text lives in local
 * state. Each change is passed to onValidateField, and a tap on the button passes the current text
 * to onSaveClick. The title, placeholder and button label come from string resources held by the
 * field, and the button's look comes from the caller's buttonState. The CPF field gets a numeric
 * keyboard and character filtering.
 */
package caltefen.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import uikit.theme.AppTheme
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import ui.compose.SystemBarsConfiguration

@Composable
fun EditFieldContent(
    field: UserField,
    buttonState: SheetStyle,
    onSaveClick: (String) -> Unit,
    onValidateField: (String) -> Unit,
    maxLength: Int = 25,
    isEnabled: Boolean = true,
    onBackClick: () -> Unit
) {
    // Starts empty when the screen enters composition and is kept across recompositions, so the
    // input never opens pre-filled with an earlier value.
    var text by remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    // This one flag drives both the character filtering and the numeric keyboard below.
    val isCpf = field == UserField.CPF

    // systemBarsPadding and imePadding keep the bottom button clear of the system bars and the
    // on-screen keyboard.
    Scaffold(
        modifier = Modifier
            .systemBarsPadding()
            .imePadding(),
        topBar = { AppBarView(appBar = stringResource(field.title), onBackClick = onBackClick) },
        bottomBar = {
            PrimaryButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp, horizontal = 20.dp),
                text = stringResource(field.buttonText),
                style = buttonState
            ) {
                // Sends the text held in state. For CPF it is already filtered, so the saved value
                // matches what was validated.
                onSaveClick(text)
            }
        }
    ) { paddingValues ->
        Row(
            modifier = Modifier
                .background(color = AppTheme.colors.background.primary)
                .fillMaxHeight()
                .padding(paddingValues)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // For CPF the stored text is filtered, so typing "1a2" keeps "12" in state and sends
            // it to validation and save.
            EditTextView(
                text = if (isCpf) text.digitsOnly() else text,
                maxLength = maxLength,
                onValueChange = { newValue ->
                    text = if (isCpf) newValue.digitsOnly() else newValue
                    onValidateField(text)
                },
                placeholder = stringResource(field.placeholder),
                visualTransformation = VisualTransformation.None,
                keyboardOptions = if (isCpf) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
                focusRequester = focusRequester
            )
        }
    }
    // Called after the Scaffold within the same composable, so it is composed again each time this
    // screen recomposes.
    SystemBarsConfiguration()
}

// Keeps only digits, dots and dashes.
private fun String.digitsOnly(): String = filter { it.isDigit() || it == '.' || it == '-' }
