/*
 * Renders the promo code screen from a PromocodeState and reports every user action through
 * onEvent, keeping only focus and keyboard handles locally. The text field and the activate button
 * share one FocusRequester and keyboard controller. While activation runs, a loading overlay
 * covers the screen and sends the screen-closed event when it completes. A keyed effect requests
 * focus whenever the keyboard flag changes.
 */
package promocode.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.ui.buttons.PrimaryButton
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import kotlinx.coroutines.delay
import promocode2.PromocodeEvent
import promocode2.PromocodeState
import uikit.theme.AppTheme
import ui.theme.widgets.TopBarContainer
import ui.compose.ProcessLoadingView

/**
 * Promocode screen
 */
@Composable
fun PromocodeView(
    state: PromocodeState,
    onEvent: (PromocodeEvent) -> Unit
) {

    // remember keeps one FocusRequester across recompositions, so the text field and the effect
    // below always refer to the same requester.
    val focusRequester = remember { FocusRequester() }
    // The controller can be null, so every use goes through a safe call.
    val keyboardController = LocalSoftwareKeyboardController.current

    // imePadding and navigationBarsPadding lift the whole screen, including the bottom-pinned
    // button, above the keyboard and navigation bar.
    Box(
        modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background.screen).imePadding().navigationBarsPadding()
    ) {

        // Content
        TopBarContainer(
            title = stringResource(ResourceIds.promocodeTitle),
            isCentered = false,
            onBackClick = { onEvent(PromocodeEvent.OnBackClick) },
            scrollPosition = null
        ) {

            Box(
                modifier = Modifier.fillMaxSize()
            ) {

                // Promocode field
                PromocodeTextField(
                    modifier = Modifier.align(Alignment.Center).padding(bottom = 76.dp),
                    promoCodeText = state.promoCodeText,
                    focusRequester = focusRequester,
                    softwareKeyboardController = keyboardController,
                    onEvent = onEvent
                )

                // Activate button
                val ourToActivateBtnText = stringResource(ResourceIds.promocodeActivate)
                // Taps during activation are ignored, so no duplicate activation events are sent.
                // Input is normalized before sending, e.g. "  abc12 " becomes "ABC12".
                PrimaryButton(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(AppTheme.dimens.paddings.buttonPadding),
                    text = ourToActivateBtnText,
                    variant = state.buttonState,
                    onClick = {
                        if (state.isPromocodeActivating) return@PrimaryButton

                        keyboardController?.hide()
                        val promocode = state.promoCodeText.trim().uppercase()
                        onEvent(PromocodeEvent.OnActivatePromocodeClick(promocode))
                    }
                )
            }
        }

        // Drawn last in the outer Box, so the overlay sits above the top bar and content.
        if (state.isPromocodeActivating) {
            ProcessLoadingView(
                isSuccess = state.isPromocodeActivatingCompleted,
                onComplete = {
                    onEvent(PromocodeEvent.OnScreenClosed)
                }
            )
        }

    }

    // Setup keyboard handler
    LaunchedEffect(state.isKeyboardShown) {
        // Focus is requested for both flag values; only showing the keyboard depends on the flag.
        focusRequester.requestFocus()
        // If the flag changes during this wait, the effect restarts and this coroutine is
        // cancelled before it can show the keyboard.
        delay(100)
        if (state.isKeyboardShown) {
            keyboardController?.show()
        }
    }

}
