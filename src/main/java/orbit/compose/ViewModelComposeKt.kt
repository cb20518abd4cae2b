/*
 * Exposes an Orbit container's state and side effects to Compose, stopping collection whenever the
 * host lifecycle falls below the given state, which is STARTED by default.
 */
package orbit.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import org.orbitmvi.orbit.ContainerHost

/**
 * The returned State starts from the state flow's current value and updates only while the
 * lifecycle is at least lifecycleState.
 */
@Composable
public fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.collectAsState(
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
): State<STATE> = container.stateFlow.collectAsStateWithLifecycle(
    minActiveState = lifecycleState
)

@Composable
public fun <STATE : Any, SIDE_EFFECT : Any> ContainerHost<STATE, SIDE_EFFECT>.collectSideEffect(
    lifecycleState: Lifecycle.State = Lifecycle.State.STARTED,
    sideEffect: suspend (SIDE_EFFECT) -> Unit,
) {
    val sideEffectFlow = container.sideEffectFlow
    val lifecycleOwner = LocalLifecycleOwner.current
    // Always invokes the latest callback without restarting the collection.
    val currentSideEffect by rememberUpdatedState(newValue = sideEffect)
    // The effect restarts only when the flow or the lifecycle owner changes; repeatOnLifecycle
    // cancels collection below lifecycleState and starts it again when the lifecycle returns.
    LaunchedEffect(sideEffectFlow, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(lifecycleState) {
            sideEffectFlow.collect { currentSideEffect(it) }
        }
    }
}
