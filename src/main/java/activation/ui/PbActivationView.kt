/*
 * Renders the activation sheet from a PbActivationState and reports button taps to the caller
 * through onEvent. The top 30% of the sheet shows the number as digits only. The lower 70% is a
 * Crossfade that picks a BaseActivationViewState layout for Error, Success or InProgress, each
 * with its icon from PbActivationViewSingletons and a shared version line. Taps pass through three
 * private helpers that each send one fixed event.
 */
package activation.ui

import activation.PbActivationEvent
import app.activation.PbActivationState
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SecondaryButton
import app.ui.codefield.SheetStyle
import resources.ResourceIds
import app.theme2.LegacyColors
import uikit.theme.withTestId

@Composable
fun PbActivationView(
    state: PbActivationState,
    onEvent: (PbActivationEvent) -> Unit,
) {
    // Built on every composition and shared by all three non-Idle layouts. With versionName "1.2"
    // and versionCode 34, the result is the versionLabel string followed by " 1.2 (34)".
    val text2 = buildString {
        append(stringResource(ResourceIds.versionLabel))
        append(" ")
        append(state.versionName)
        append(" (")
        append(state.versionCode)
        append(")")
    }
    // The sheet starts 32 below the screen's top edge; only the two top corners get the 16 radius.
    val sheetModifier = Modifier.fillMaxSize().withTestId("PbActivationScreen")
        .statusBarsPadding()
        .padding(top = 32.dp)
        .background(LegacyColors.background, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        .navigationBarsPadding()

    // Column holding the formatted number and the content of the current screen state
    Column(sheetModifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Box with the formatted number
        Box(Modifier.weight(0.3f)) {
            // Receives only the digits of state.number, dashed only when exactly seven digits
            // remain, with 32 dp of padding above them.
            PowerStationNumber(
                Modifier.padding(top = 32.dp),
                state.number.formatPhoneNumber(),
            )
        }
        // Weights 0.3 and 0.7 split the height left in the column between the number box and the
        // state area. Crossfade fades between layouts whenever activationScreenState changes.
        Crossfade(state.activationScreenState, Modifier.weight(0.7f), label = "") { screenState ->
            // Error is tested before Success.
            when (screenState) {
                is PbActivationState.ActivationScreenState2.Error -> BaseActivationViewState(
                    PbActivationViewSingletons.lambda1,
                    screenState.statusTextRes,
                    ResourceIds.activationErrorDescription,
                    {
                        // remember keyed on onEvent keeps the same click lambda across
                        // recompositions and builds a new one only when a different onEvent
                        // arrives. The close button sends ResetEvent.
                        val closeClick = remember(onEvent) { { onCloseClick(onEvent) } }
                        SecondaryButton(
                            Modifier.withTestId("PbActivationCloseButton"),
                            stringResource(ResourceIds.close),
                            onClick = closeClick,
                        )
                        Spacer(Modifier.height(12.dp))
                        // Retry sends PeriodSelectedEffect, using the same remembered pattern.
                        val retryClick = remember(onEvent) { { onRetryClick(onEvent) } }
                        PrimaryButton(
                            Modifier.withTestId("PbActivationRetryButton"),
                            stringResource(ResourceIds.activationRetry),
                            SheetStyle.DEFAULT,
                            retryClick,
                        )
                    },
                    text2,
                )
                // Success passes no description and no buttons.
                PbActivationState.ActivationScreenState2.Success -> BaseActivationViewState(
                    PbActivationViewSingletons.lambda2,
                    ResourceIds.activationSuccessTitle,
                    appVersion = text2,
                )
                is PbActivationState.ActivationScreenState2.InProgress -> BaseActivationViewState(
                    PbActivationViewSingletons.lambda3,
                    screenState.statusTextRes,
                    if (screenState.isCancelAvailable) ResourceIds.activationCancelDescription else null,
                    {
                        // When isCancelAvailable is false, the buttons slot draws nothing.
                        if (screenState.isCancelAvailable) {
                            // Cancel sends ApsConfirmationEvent; unlike the Error buttons, this
                            // button gets no test id.
                            val cancelClick = remember(onEvent) { { onDismissClick(onEvent) } }
                            PrimaryButton(
                                text = stringResource(ResourceIds.cancel),
                                style = SheetStyle.DEFAULT,
                                onClick = cancelClick,
                            )
                        }
                    },
                    text2,
                )
                // Idle (the store's state after Success and on cancel) draws nothing.
                PbActivationState.ActivationScreenState2.Idle -> {}
            }
        }
    }
}

/**
 * Each helper forwards one fixed event and does nothing else, so the event a button sends is
 * changed here rather than in the layout.
 */
private fun onCloseClick(onEvent: (PbActivationEvent) -> Unit) {
    onEvent(PbActivationEvent.ResetEvent)
}

private fun onRetryClick(onEvent: (PbActivationEvent) -> Unit) {
    onEvent(PbActivationEvent.PeriodSelectedEffect)
}

private fun onDismissClick(onEvent: (PbActivationEvent) -> Unit) {
    onEvent(PbActivationEvent.ApsConfirmationEvent)
}

// Keeps only the digits; a seven-digit result is shown as X-XXX-XXX
private fun String.formatPhoneNumber(): String {
    val formatted = filter { it.isDigit() }
    val result = StringBuilder(formatted)
    // Trace: "555 1234" filters to "5551234". Inserting at index 1 gives "5-551234", and index 5
    // of that longer string then gives "5-551-234". Any other digit count, including zero, comes
    // back as bare digits.
    if (formatted.length == 7) {
        result.insert(1, '-')
        result.insert(5, '-')
    }
    return result.toString()
}
