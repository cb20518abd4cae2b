/*
 * Lays out the activation sheet: a panel with rounded top corners below the status bar that
 * crossfades among the screen states of ActivationState and passes onEvent down to each child
 * view. The panel fills the screen, and its content starts below a spacer sized as a share of the
 * height.
 */
package activation.view

import activation.ActivationEvent
import activation.ActivationState
import androidx.activity.compose.BackHandler
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import resources.Colors
import ru.altavan.feature_new_start_ride.impl.presentation.entity.ActivationScreenState
import uikit.theme.withTestId

@Composable
internal fun ActivationView(state: ActivationState, onEvent: (ActivationEvent) -> Unit) {
    // Back presses are swallowed while this screen is shown
    BackHandler {}

    // Used in dp for the two top corners only, so the bottom corners stay square.
    val cornerRadius = 16
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .padding(top = 32.dp)
            .statusBarsPadding()
            .background(
                color = colorResource(id = Colors.sheetBackground),
                shape = RoundedCornerShape(topStart = cornerRadius.dp, topEnd = cornerRadius.dp)
            )
            .navigationBarsPadding()
            .withTestId(tag = "ActivationScreen"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // fillMaxHeight(0.35f) takes 35% of the height offered to the column, for example 280dp
        // out of 800dp, and pushes the state content down.
        Spacer(modifier = Modifier.fillMaxHeight(0.35f))

        // Content is picked from newScreenState, the value Crossfade is drawing, so the outgoing
        // screen keeps its old data while it fades out. A change only to the type or lock fields
        // does not start a fade.
        Crossfade(
            targetState = state.screenState
        ) { newScreenState ->
            when (newScreenState) {
                is ActivationScreenState.Order ->
                    OrderScooter(
                        transportRes = newScreenState.vehicleName
                    )

                ActivationScreenState.Activation -> {
                    ActivationStateView(
                        type = state.type,
                        onEvent = onEvent
                    )
                }

                ActivationScreenState.Success -> {
                    // Lock type and code are read from the latest state rather than from
                    // newScreenState.
                    val lockType = state.lockType
                    val lockCode = state.lockCode
                    SuccessState(
                        type = state.type,
                        lockCode = lockCode,
                        lock = lockType,
                        onCloseClicked = { onEvent(ActivationEvent.OnCloseClicked) }
                    )
                }

                is ActivationScreenState.Error -> {
                    // Error and Order carry their own payload, are matched with is, and read it
                    // from the crossfaded value.
                    val errorState = newScreenState.activationError
                    ErrorState(
                        error = errorState,
                        onEvent = onEvent
                    )
                }
            }
        }
    }
}
