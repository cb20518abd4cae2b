/*
 * Renders the code-entry screen with a title, a subtitle and a code field. The texts depend on
 * whether call data is present. Every edit in the field reaches the caller as an OnCodeChanged
 * event, and the field itself does no checking. A launched effect keyed on the phone waits
 * briefly, then focuses the field and shows the keyboard.
 */
package auth2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.ui.codefield.codeTextField
import kotlinx.coroutines.delay
import typography.TypographyStyle

@Composable
internal fun LibverifyCodeContent(
    state: LibverifyCodeState,
    onEvent: (ContentEvent) -> Unit,
    paddingValues: PaddingValues,
) {
    // These are declared without values, so each branch below must assign both exactly once;
    // Kotlin rejects any path that leaves either unassigned.
    val title: String
    val subtitle: String

    // A non-null callUiData selects the call texts, whose subtitle takes the code length; the
    // smart cast lets codeLength be read without a null check.
    if (state.callUiData != null) {
        title = stringResource(ResourceIds.callCodeTitle)
        subtitle =
            stringResource(
                ResourceIds.callCodeSubtitle,
                state.callUiData.codeLength,
            )
    } else {
        // Without call data the SMS texts are used, and a null formattedPhone is passed as an
        // empty string so the subtitle resource still gets its argument.
        title = stringResource(ResourceIds.smsCodeTitle)
        subtitle =
            stringResource(
                ResourceIds.smsCodeSubtitle,
                state.formattedPhone ?: "",
            )
    }

    // remember keeps one FocusRequester across recompositions, so the effect below focuses the
    // same requester that the code field was given.
    val cursorRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    Column(
        modifier = Modifier.fillMaxWidth().padding(paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = title,
            style = TypographyStyle.title1,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = subtitle,
            style = TypographyStyle.body,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The length cap comes from state.maxLength, and each edit goes through onTextChanged
        // rather than calling onEvent directly.
        codeTextField(
            text = state.smsCode,
            style = state.smsCodeFieldState,
            length = state.maxLength,
            focusRequester = cursorRequester,
            onValueChanged = { onTextChanged(onEvent, it) },
        )
    }

    // Focus the code field and open the keyboard after a short pause
    LaunchedEffect(state.phone) {
        // The effect restarts whenever state.phone changes, and this wait is cancelled if the
        // content leaves composition before it ends.
        delay(200)
        cursorRequester.requestFocus()
        // The controller is null when no software keyboard is available, so showing is skipped.
        keyboardController?.show()
    }
}

/**
 * This wraps the whole TextFieldValue, selection included, without filtering or trimming it to
 * maxLength.
 */
private fun onTextChanged(onEvent: (ContentEvent) -> Unit, value: TextFieldValue) {
    onEvent.invoke(ContentEvent.OnCodeChanged(value))
}
