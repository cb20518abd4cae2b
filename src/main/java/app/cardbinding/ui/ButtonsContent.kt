/*
 * Renders the bottom action area of the card binding screen and turns button taps into CardEvent
 * values for the caller. The screen state chooses the primary label, whether the card is shown,
 * which event a tap sends and whether a secondary back button appears. Loading shows no buttons at
 * all.
 */
package app.cardbinding.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import cardbinding.CardEvent
import cardbinding.CardState
import app.cardbinding.ui.card.CardItem
import app.cards.PaymentCard
import resources.ResourceIds
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import uikit.theme.withTestId
import uikit.tokens.Dimens

@Composable
fun BoxScope.ButtonsContent(
    screenState: CardState,
    card: PaymentCard?,
    onEvent: (CardEvent) -> Unit,
) {
    // Only Processing, Success and Error have their own labels; the empty fallback covers Loading
    // and CardEntering.
    val primaryButtonText = when (screenState) {
        CardState.Processing -> stringResource(ResourceIds.processing_button_text)
        CardState.Success -> stringResource(ResourceIds.success_button_text)
        CardState.Error -> stringResource(ResourceIds.error_button_text)
        else -> ""
    }

    Column(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(horizontal = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Every state except Loading shows the primary button, including CardEntering, where it
        // has an empty label and its tap sends nothing.
        if (screenState != CardState.Loading) {
            // The bound card appears only after success. The value passed may be null, and
            // CardItem receives it unchanged.
            if (screenState == CardState.Success) {
                CardItem(card)
                Spacer(modifier = Modifier.height(Dimens.spacing.vertical.medium))
            }

            PrimaryButton(
                modifier = Modifier.fillMaxWidth().withTestId("QuasaViaProcessingMainButton"),
                text = primaryButtonText,
                variant = ButtonVariant.DEFAULT,
                onClick = {
                    when (screenState) {
                        // Processing and Success share one event, so a tap while processing is
                        // reported the same way as confirming success.
                        CardState.Processing,
                        CardState.Success,
                        -> onEvent(CardEvent.SuccessClicked)

                        // In Error the primary button asks for a retry, and the secondary button
                        // below offers the way back.
                        CardState.Error -> onEvent(CardEvent.BindRetry)
                        else -> Unit
                    }
                }

            )
            // Fixed 8 dp gap under the primary button, separate from the Dimens spacing used above
            // the card.
            Spacer(modifier = Modifier.height(8.dp))
        }

        // The secondary button exists only in Error and reuses the same BackClicked event that the
        // top bar sends.
        if (screenState == CardState.Error) {
            SecondaryButton(
                modifier = Modifier.fillMaxWidth().withTestId("QuasaViaProcessingSecondaryButton"),
                text = stringResource(ResourceIds.error_secondary_button_text),
                onClick = { onEvent(CardEvent.BackClicked) },
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
    }
}
