/*
 * Draws the SMS code entry screen from a single SmsCodeState and sends every user action back as
 * an SmsCodeAction through onEvent. SmsCodeView wraps everything in the app theme and lays out a
 * Scaffold with a back toolbar on top and a resend control at the bottom. It passes the Scaffold's
 * content padding to SmsCodeContent, which shows the title, the phone line and the code field.
 * SmsCodeContent also moves focus to the code field and opens the keyboard. A loading spinner is
 * layered over the whole screen.
 */
package auth.sms

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Scaffold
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
import app.ui.codefield.PanelSpinner
import app.ui.codefield.codeTextField
import app.uikit.theme.AppTheme
import feature.auth.codeentry.CodeToolbar
import feature.auth.codeentry.ResendCode
import kotlinx.coroutines.delay
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
fun SmsCodeContent(
    state: SmsCodeState,
    onEvent: (SmsCodeAction) -> Unit,
    paddingValues: PaddingValues
) {
    // Remembered so the same requester is attached to the code field and later used by the focus
    // effect across recompositions.
    val focusRequester = remember {
        FocusRequester()
    }
    val softwareKeyboardController = LocalSoftwareKeyboardController.current
    // Keyed on onEvent so the lambda keeps its identity between recompositions and is rebuilt only
    // when the caller passes a different onEvent.
    val onValueChange = remember(onEvent) {
        { value: TextFieldValue ->
            onEvent(SmsCodeAction.OnCodeChanged(value))
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(paddingValues = paddingValues),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(ResourceIds.StringResources.enterCode),
            style = TypographyStyle.title1,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))

        // A null formattedPhone is passed as an empty string, so the message shows no number
        // rather than the text "null".
        Text(
            text = stringResource(ResourceIds.StringResources.sentAnSmsToPhone,
                state.formattedPhone ?: ""),
            style = TypographyStyle.body,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(24.dp))

        // The field length comes from state.maxLength, which is 4 unless the state sets another
        // value.
        codeTextField(
            text = state.code,
            length = state.maxLength,
            style = state.smsCodeFieldState,
            focusRequester = focusRequester,
            onValueChanged = onValueChange
        )

        // Keyed on phone, so this runs on first composition and again only when the phone changes,
        // not on each code edit. If the content leaves composition during the delay, the coroutine
        // is cancelled and focus is not requested.
        LaunchedEffect(state.phone) {
            delay(200)
            focusRequester.requestFocus()
            // The keyboard controller can be null when no text input service is present, so show
            // is skipped then.
            softwareKeyboardController?.show()
        }

    }
}

@Composable
fun SmsCodeView(state: SmsCodeState, onEvent: (SmsCodeAction) -> Unit) {
    AppTheme() {
        Box(
            modifier = Modifier
                .withTestId("SmsCodeScreen"),
            contentAlignment = Alignment.Center
        ) {
            // The status and navigation bar paddings are applied here, and the inner padding is
            // handed to the content.
            Scaffold(
                modifier = Modifier
                    .statusBarsPadding()
                    .navigationBarsPadding(),
                topBar = {
                    val startImage = ResourceIds.DrawableResources.backIcon
                    CodeToolbar(
                        icon = startImage,
                        onClick = {
                            onEvent(SmsCodeAction.OnBackClicked)
                        },
                    )
                },
                bottomBar = {
                    ResendCode(
                        seconds = state.resendTime,
                        onClick = {
                            onEvent(SmsCodeAction.OnResendClicked)
                        },
                    )
                },
            ) { padding ->
                SmsCodeContent(state = state, onEvent = onEvent, paddingValues = padding)
            }
            // Placed after the Scaffold in the Box, so it is drawn on top of the screen and
            // centred by the Box's alignment.
            PanelSpinner(visible = state.isLoading)
        }
    }

}
