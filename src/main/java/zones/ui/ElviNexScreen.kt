/*
 * Shows the view model's state through ElviNexView and passes the click callback straight through.
 * A lifecycle observer is tied to this composition, so it is added on entry and removed on exit.
 */
package zones.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.elvinex.presentation.ElviNexEvent
import app.elvinex.presentation.ElviNexViewModel

@Composable
fun ElviNexScreen(
    viewModel: ElviNexViewModel,
    onFineClicked: () -> Unit,
) {
    // Reading state through the delegate makes each new value recompose the screen.
    val state by viewModel.collectAsState()
    ElviNexView(
        state = state,
        onFineClickListener = onFineClicked,
    )
    val lifecycleOwner = LocalLifecycleOwner.current
    // Forwards the ON_CREATE lifecycle event to the view model while this screen is composed
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_CREATE -> viewModel.handleEvent(ElviNexEvent.OnCreate)
                else -> Unit
            }
        }
        // The effect is keyed on lifecycleOwner, so a new owner disposes the old observer before
        // this one registers. A new lifecycle observer is sent the events already passed, so
        // ON_CREATE still arrives when the owner is already created.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
