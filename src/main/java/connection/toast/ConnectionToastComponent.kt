/*
 * Turns the host's lifecycle events into store events, and the store's collected state into a
 * single text row. ON_START and ON_STOP become OnStart and OnStop. The toast state chooses the
 * string, and the row accepts taps only in the GPS state, sending OnGpsToastClicked back to the
 * same store.
 */
package connection.toast

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.listeners.SelectionListener
import app.resources.R
import org.koin.compose.koinInject

/**
 * The connection / GPS toast: starts its store while the host is started and shows one line for
 * the current state; the GPS line asks for the GPS permission when tapped.
 */
class ConnectionToastComponent : SelectionListener {

    @Composable
    override fun injectComposeDependencies() {
        val store: GpsConnectionStore = koinInject()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner and the store: if either changes, the old observer is removed and
        // OnStop is sent before a new observer is added.
        DisposableEffect(lifecycleOwner, store) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> store.handleEvent(ConnectionToastEvent.OnStart)
                    Lifecycle.Event.ON_STOP -> store.handleEvent(ConnectionToastEvent.OnStop)
                    else -> Unit
                }
            }
            // addObserver replays the events up to the current lifecycle state, so a host that is
            // already started sends OnStart at once.
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                // Stops the store when the toast leaves composition, even if the host itself never
                // reached ON_STOP.
                store.handleEvent(ConnectionToastEvent.OnStop)
            }
        }
        val state by store.collectAsState()
        // NoneState and RestoreCompleteState return early and draw nothing; RestoreState and
        // NotConnectionState share the connection error text.
        val text = when (state.toastState) {
            ToastState.NoneState -> return
            ToastState.DisabledGpsState -> stringResource(R.string.disabledGpsMessage)
            ToastState.RestoreState, ToastState.NotConnectionState -> stringResource(R.string.connectionError)
            ToastState.RestoreCompleteState -> return
        }
        Box(
            Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.backgroundPrimary))
                .clickable(enabled = state.toastState == ToastState.DisabledGpsState) {
                    store.handleEvent(ConnectionToastEvent.OnGpsToastClicked)
                }
                .padding(horizontal = 16.dp, vertical = 12.dp)
        ) {
            Text(text = text, color = colorResource(R.color.textPrimary))
        }
    }
}
