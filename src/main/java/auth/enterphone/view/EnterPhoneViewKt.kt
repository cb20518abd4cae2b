/*
 * Draws the phone-entry screen purely from an EnterPhoneState and reports every user action upward
 * as an EnterPhoneAction through onEvent, keeping no state of its own. EnterPhoneView builds a
 * Scaffold whose top bar, content column and bottom button all read the same state and share the
 * same callback. A confirmation dialog is layered over the Scaffold and appears or disappears only
 * as the state's dialog flag changes, so the caller drives the whole flow by emitting new states
 * in response to actions.
 */
package auth.enterphone.view

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.auth.phone.EnterPhoneAction
import app.auth.phone.EnterPhoneState
import app.resources.R
import app.theme.unboundedClickable
import app.theme2.LegacyColors
import app.ui.codefield.PrimaryButton
import app.theme.boundedClickableLocking
import typography.TypographyStyle
import ui.compose.subTitleStyle
import ui.compose.SystemBarsConfiguration
import uikit.theme.withTestId

@Composable
fun EnterPhoneView(
    state: EnterPhoneState,
    onEvent: (EnterPhoneAction) -> Unit,
) {
    // The system back gesture and the top bar arrow both emit OnBackButtonClicked, so the caller
    // handles back in one place.
    BackHandler { onEvent(EnterPhoneAction.OnBackButtonClicked) }
    // systemBarsPadding comes before imePadding, so the keyboard inset is added inside the
    // system-bar inset and the bottom button stays above the keyboard.
    Scaffold(
        modifier = Modifier.systemBarsPadding().withTestId("EnterPhoneScreen").imePadding(),
        topBar = { TopBar(state, onEvent) },
        bottomBar = {
            PrimaryButton(
                modifier = Modifier
                    .withTestId("EnterPhoneNextButton")
                    .padding(bottom = 20.dp)
                    .padding(horizontal = 20.dp),
                text = stringResource(R.string.auth_passCode_setUpPasscode_action),
                style = state.getCodeButtonState,
            ) { onEvent(EnterPhoneAction.OnGetCodeButtonClicked) }
        },
        content = { paddingValues -> EnterPhoneContent(state, onEvent, paddingValues) },
    )

    // The dialog is drawn after the Scaffold so it sits on top of it, and it fades in or out with
    // a default tween whenever isShowConfirmDialog changes.
    AnimatedVisibility(
        visible = state.isShowConfirmDialog,
        enter = fadeIn(animationSpec = tween()),
        exit = fadeOut(animationSpec = tween()),
    ) {
        // The dialog shows the number as the state formats it, and its accept button takes its
        // look from confirmButtonState, which is separate from the bottom button's state.
        PhoneConfirmDialog(
            number = state.formattedNumber,
            acceptButtonState = state.confirmButtonState,
            onAccept = { onEvent(EnterPhoneAction.OnDialogAccepted) },
            onDismiss = { onEvent(EnterPhoneAction.OnDialogDismissed) },
        )
    }
    SystemBarsConfiguration()
}

/**
 * Builds the scrolling-free body column below the top bar and above the bottom button, offset by
 * the Scaffold's padding.
 */
@Composable
private fun EnterPhoneContent(
    state: EnterPhoneState,
    onEvent: (EnterPhoneAction) -> Unit,
    paddingValues: PaddingValues,
) {
    // background is applied before both paddings, so the gray also fills the area under the
    // Scaffold insets, while the text is inset by those insets plus 20dp at each side.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(LegacyColors.hardGray)
            .padding(paddingValues)
            .padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(32.dp))
        Text(
            text = stringResource(R.string.auth_enterPhone_screenHeader),
            modifier = Modifier.fillMaxWidth(),
            style = TypographyStyle.title1,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.auth_enterPhone_screenSubtitle),
            modifier = Modifier.fillMaxWidth(),
            style = TypographyStyle.body,
            textAlign = TextAlign.Center,
        )
        Spacer(Modifier.height(24.dp))
        // The input area receives the same state and callback, so its edits also reach the caller
        // as actions.
        renderEnterPhone(
            state = state,
            onEvent = onEvent
        )
        // The weighted spacer takes all leftover height, which keeps the header and input pinned
        // to the top of the column.
        Spacer(modifier = Modifier.fillMaxWidth().weight(1f))
    }
}

/**
 * Puts a back arrow at the start of the row and an optional help link at the end.
 */
@Composable
private fun TopBar(
    state: EnterPhoneState,
    onEvent: (EnterPhoneAction) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp)
            .padding(horizontal = 20.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_arrow_back),
            contentDescription = null,
            modifier = Modifier
                .unboundedClickable { onEvent(EnterPhoneAction.OnBackButtonClicked) }
                .withTestId("EnterPhoneBackButton")
        )
        // The weighted spacer pushes the help link to the far end of the row; when help is
        // disabled it only fills the row after the arrow.
        Spacer(Modifier.weight(1f))
        // The help link is composed only while isHelpEnabled is true, so it is absent rather than
        // hidden otherwise.
        if (state.isHelpEnabled) {
            Text(
                text = AnnotatedString(stringResource(R.string.auth_passcode_setUpPasscode_enterPhone_help_textButton)),
                modifier = Modifier
                    .boundedClickableLocking { onEvent(EnterPhoneAction.OnHelpClicked) }
                    .withTestId("EnterPhoneHelpButton"),
                style = subTitleStyle(colorResource(R.color.text_button))
            )
        }
    }
}
