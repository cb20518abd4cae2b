/*
 * Builds the full-screen processing view for a payment provider from three layers in one Box. A
 * back arrow sits at the top start, state content in the centre, and action buttons at the bottom.
 * The single screenState drives all three layers. onEvent is the only outlet: the back arrow sends
 * CloseScreen(true), and ButtonContent sends close or retry events. The view holds no state of its
 * own, so it changes only when the caller recomposes it with a new status.
 */
package selvaro.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import app.acquiring2.PaymentProvider
import app.acquiring3.BankProcessingStatus
import app.acquiring3.ProcessingEvent
import app.acquiring3.ProcessingEvent.CloseScreen
import app.theme2.LegacyColors
import uikit.theme.AppTheme
import app.theme2.ThemeIcons
import uikit.theme.defaultClickable
import uikit.theme.withTestId

@Composable
public fun SelvaRoProcessingView(modifier: Modifier = Modifier, selvaRoType: PaymentProvider, screenState: BankProcessingStatus, onEvent: (ProcessingEvent) -> Unit, ): Unit {
  // The background comes before the status and navigation bar padding, so the gray fills behind
  // the system bars while the content stays inside them.
  val localmodifier = modifier
      .fillMaxSize()
      .background(LegacyColors.hardGray())
      .statusBarsPadding()
      .navigationBarsPadding()
      .withTestId("SelvaRoProcessingScreen");

  // The Box stacks its children in call order, so the bottom buttons are drawn above the centred
  // content where they overlap.
  Box(modifier = localmodifier) {
          // The back arrow passes true to CloseScreen, the same flag the primary button sends on
          // SUCCESS.
          AppBar(screenState, onBackClick = { onEvent(CloseScreen(true)) })

          StateContent(screenState, selvaRoType)

          ButtonContent(screenState = screenState, onEvent = onEvent)

        }
}

@Composable
private fun BoxScope.AppBar(screenState: BankProcessingStatus, onBackClick: () -> Unit, ): Unit {
  // The arrow appears only in the two in-progress states; in result states the bottom buttons are
  // the only way to leave.
  if (screenState == BankProcessingStatus.BANK_APP_OPENING || screenState == BankProcessingStatus.PROCESSING) {
          val localmodifier = Modifier
              .align(Alignment.TopStart)
              .padding(start = AppTheme.dimensions.paddings.horizontal,
                  top = AppTheme.dimensions.paddings.vertical)
              .defaultClickable(onClick = { onBackClick() }); Image(painter = painterResource(ThemeIcons.back),
                  contentDescription = null, modifier = localmodifier,
                  colorFilter = ColorFilter.tint(AppTheme.colors.icons.primary))
        }
}

/**
 * Exactly one content block is chosen per status and centred in the parent Box.
 */
@Composable
private fun BoxScope.StateContent(screenState: BankProcessingStatus, selvaRoType: PaymentProvider, ): Unit {
  Box(modifier = Modifier.align(Alignment.Center)) {
          when (screenState) {
            BankProcessingStatus.BANK_APP_OPENING -> {
              BankAppOpeningContent()
            }

            BankProcessingStatus.PROCESSING -> {
              // Only this state uses the payment provider; the other content blocks ignore it.
              ProcessingContent(selvaRoType = selvaRoType)
            }

            BankProcessingStatus.SUCCESS -> {
              SuccessContent()
            }

            BankProcessingStatus.FAIL -> {
              FailContent()
            }

            // A timeout shows the same failure content as an ordinary failure.
            BankProcessingStatus.TIMEOUT_FAIL -> {
              FailContent()
            }
          }
        }
}
