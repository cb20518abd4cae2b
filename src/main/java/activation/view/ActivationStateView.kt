/*
 * Shows the waiting state of an activation: a progress indicator, a title that changes over time
 * and, after a timeout, an error text with a retry button. The title id is kept in an int state. A
 * launched coroutine rewrites that id twice and then sets the error flag, and it sends
 * ActivationEvent.OnCheckOrder before each change. Whatever is done with the order is left to the
 * onEvent caller.
 */
package activation.view

import activation.ActivationEvent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.buttons.PrimaryButton
import ui.compose.fadeInTransition
import ui.compose.fadeOutTransition
import ui.compose.captionRegularStyle
import kotlinx.coroutines.delay
import resources.Colors
import resources.Strings
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationError
import uikit.theme.withTestId

@Composable
internal fun ActivationStateView(
    type: TransportType,
    onEvent: (ActivationEvent) -> Unit
) {
    // Holds a string resource id computed from type only on first composition, so a later change
    // of type does not reset it. The when must cover every TransportType, and Scooter and NA share
    // the scooter title.
    val statusTitle = remember {
        mutableIntStateOf(
            when (type) {
                TransportType.Bike -> Strings.activationTitleBike
                TransportType.EBike -> Strings.activationTitleEBike
                TransportType.Scooter, TransportType.NA -> Strings.activationTitleScooter
            }
        )
    }
    // Stays false until the coroutine below has run for its full 30 seconds, and nothing in this
    // view sets it back.
    var isErrorShowed by remember { mutableStateOf(false) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .withTestId(tag = "ActivationLoader"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ActivationProgressIndicator()
        Spacer(
            modifier = Modifier
                .height(32.dp)
        )
        Column {
            // Passes the state holder itself rather than its current int, so the callee gets the
            // later title ids written by the coroutine below.
            ActivationAnimatedTitle(statusTitle)
            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )
            AnimatedVisibility(
                visible = isErrorShowed,
                modifier = Modifier.fillMaxSize(),
                enter = fadeInTransition(),
                exit = fadeOutTransition()
            ) {
                Column(modifier = Modifier.fillMaxSize()) {
                    Text(
                        text = stringResource(id = Strings.activationErrorText),
                        modifier = Modifier
                            .fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = captionRegularStyle(colorResource(id = Colors.errorText))
                    )
                    // Takes all the height left in the full-size column, which pushes the retry
                    // button to the bottom.
                    Spacer(modifier = Modifier.weight(1f))
                    // The retry click is only forwarded as ActivationError.Button.TryAgain. This
                    // view neither hides the error nor restarts the timer itself.
                    PrimaryButton(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                            .withTestId(tag = "ActivationCancelButton"),
                        text = stringResource(id = Strings.tryAgain),
                        onClick = { onEvent(ActivationEvent.OnButtonClick(ActivationError.Button.TryAgain)) },
                    )
                }
            }
        }
    }

    // Checks the order every 10 seconds, updating the title, and shows the error after the last check
    LaunchedEffect(key1 = true) {
        // The key never changes, so the sequence runs once for each entry into composition and is
        // cancelled if the view leaves it, for example when the parent switches screen state.
        // Events fire at about 10, 20 and 30 seconds.
        delay(10_000L)
        onEvent(ActivationEvent.OnCheckOrder)
        // Bike keeps its own text while the other three types share the vehicle text, and the
        // third step uses the same split.
        statusTitle.intValue = when (type) {
            TransportType.Bike -> Strings.activationTitleBikeSecond
            TransportType.EBike, TransportType.Scooter, TransportType.NA -> Strings.activationTitleVehicleSecond
        }
        delay(10_000L)
        onEvent(ActivationEvent.OnCheckOrder)
        statusTitle.intValue = when (type) {
            TransportType.Bike -> Strings.activationTitleBikeThird
            TransportType.EBike, TransportType.Scooter, TransportType.NA -> Strings.activationTitleVehicleThird
        }
        delay(10_000L)
        onEvent(ActivationEvent.OnCheckOrder)
        // Set right after the third check is sent, without waiting for any result.
        isErrorShowed = true
    }
}
