/*
 * Renders the bottom buttons of the processing screen and maps each BankProcessingStatus to a
 * label and a click result. ButtonContent picks the primary label from the status and pins a
 * Column to the bottom centre of the enclosing Box. It shows a primary button for every status
 * except BANK_APP_OPENING. It adds a secondary close button only for FAIL and TIMEOUT_FAIL.
 * Primary clicks go through buttonClick, which turns the current status into a CloseScreen or
 * TryBankProcessingAgain event for onEvent.
 */
package selvaro.presentation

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
import app.acquiring3.BankProcessingStatus
import app.acquiring3.ProcessingEvent
import app.acquiring3.ProcessingEvent.CloseScreen
import app.acquiring3.ProcessingEvent.TryBankProcessingAgain
import app.resources2.ColorIds
import resources.ResourceIds
import uikit.theme.AppTheme
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import uikit.theme.withTestId

/**
 * This is declared on BoxScope because it calls align(Alignment.BottomCenter), so it must be
 * placed inside a Box to sit at the bottom.
 */
@Composable
public fun BoxScope.ButtonContent(screenState: BankProcessingStatus, onEvent:
    (ProcessingEvent) -> Unit, ): Unit {
  val text = when (screenState) {
          // The empty label is never displayed, because the primary button is skipped for this
          // status.
          BankProcessingStatus.BANK_APP_OPENING -> {
            ""
          }

          BankProcessingStatus.PROCESSING -> {
            stringResource(ResourceIds.processingButtonText)
          }

          BankProcessingStatus.SUCCESS -> {
            stringResource(ResourceIds.successButtonText)
          }

          BankProcessingStatus.FAIL -> {
            stringResource(ResourceIds.failButtonText)
          }

          // A timeout reuses the ordinary failure label, so both fail states read the same.
          BankProcessingStatus.TIMEOUT_FAIL -> {
            stringResource(ResourceIds.failButtonText)
          }
        }; val localmodifier = Modifier.align(Alignment.BottomCenter).padding(bottom =
          AppTheme.dimensions.paddings.vertical); Column(modifier
          = localmodifier, horizontalAlignment = Alignment.CenterHorizontally) {
          if (screenState != BankProcessingStatus.BANK_APP_OPENING) {
                  val localmodifier = Modifier
                      .fillMaxWidth()
                      .padding(horizontal = 20.dp)
                      .withTestId("SelvaRoProcessingMainButton"); PrimaryButton(modifier = localmodifier,
                      text = text, onClick = { buttonClick(screenState, onEvent) })
                }

          // This 8 dp spacer is always emitted, even when no button sits above it during
          // BANK_APP_OPENING.
          Spacer(modifier = Modifier.height(8.dp))

          if (screenState == BankProcessingStatus.FAIL ||
              screenState == BankProcessingStatus.TIMEOUT_FAIL) {
                  val localmodifier = Modifier
                      .fillMaxWidth()
                      .padding(horizontal = 20.dp)
                      .withTestId("SelvaRoProcessingSecondaryButton")

                  // Closing from a failure sends CloseScreen(false), the same flag a non-success
                  // primary close sends.
                  SecondaryButton(modifier = localmodifier,
                      text = stringResource(ResourceIds.secondaryButtonText), onClick =
                    { onEvent(CloseScreen(false))
                        })

                  // A trailing gap appears only under the secondary button, so fail states end
                  // with 8 dp of extra space.
                  Spacer(modifier = Modifier.height(8.dp))
                }
        }
}

/**
 * This is not composable because it runs inside the click lambda, using the status captured when
 * the button was last composed.
 */
private fun buttonClick(screenState: BankProcessingStatus, onEvent: (ProcessingEvent) -> Unit) {
  when (screenState) {
          // BANK_APP_OPENING is listed, but the primary button is hidden in that state, so its
          // click never reaches this branch.
          BankProcessingStatus.BANK_APP_OPENING,
          BankProcessingStatus.PROCESSING,
          BankProcessingStatus.SUCCESS -> {
            // The flag is true only for SUCCESS; PROCESSING and BANK_APP_OPENING close with false.
            onEvent(CloseScreen(screenState == BankProcessingStatus.SUCCESS))
          }

          BankProcessingStatus.FAIL,
          BankProcessingStatus.TIMEOUT_FAIL -> {
            // Both failure kinds retry the same way, so the primary fail button always means try
            // again.
            onEvent(TryBankProcessingAgain)
          }
        }
}
