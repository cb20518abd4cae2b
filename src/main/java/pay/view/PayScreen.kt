/*
 * Draws the pay result from a PayPresenter. The texts and button label come from string resource
 * ids in state.payStatus, and the button sends PayEvent.Start back to the presenter.
 */
package pay.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import paystate.PayAction
import paystate.PayEvent
import paystate.PayPresenter

/**
 * The pay result screen: title and subtitle of the presenter's current status and, where the
 * status has one, its button. Confirm from the presenter closes the screen.
 */
@Composable
fun PayScreen(
    fragment: Fragment,
    viewModel: PayPresenter,
) {
    val state by viewModel.collectAsState()

    viewModel.collectSideEffect { action ->
        when (action) {
            // Pops the top entry of the parent fragment manager's back stack.
            PayAction.Confirm -> fragment.parentFragmentManager.popBackStack()
        }
    }

    val status = state.payStatus
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // titleId and subTitleId are resolved for every status, so each status must carry valid
        // ids for both.
        Text(text = stringResource(status.titleId))
        Text(text = stringResource(status.subTitleId))
        // A buttonText of 0 marks a status without a button. The check comes first because
        // stringResource cannot resolve id 0.
        if (status.buttonText != 0) {
            Button(onClick = { viewModel.onEvent(PayEvent.Start) }) {
                Text(text = stringResource(status.buttonText))
            }
        }
    }
}
