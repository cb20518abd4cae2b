/*
 * Hosts the JaldeTix UI in Compose. It renders the view model's state through JaldeTixView and
 * forwards UI events back to the view model. It also sends the view model OnCreate from the
 * lifecycle and turns its error effects into red toasts on the hosting fragment.
 */
package sybenex

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.quavera.JaldeTixView
import app.resources.R
import app.resources.StatusMessage
import app.resources.showToastForFragment
import quavera.JaldeTixEffect
import quavera.JaldeTixEvent
import quavera.JaldeTixViewModel

@Composable
internal fun JaldeTixScreen(
    viewModel: JaldeTixViewModel,
    fragment: Fragment,
) {
    val state by viewModel.collectAsState()

    val currentLifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the owner, so the observer is removed and re-added when the lifecycle owner
    // changes, and removed when the screen leaves composition.
    DisposableEffect(key1 = currentLifecycleOwner) {
        currentLifecycleOwner.observeLifecycle(viewModel)
    }

    JaldeTixView(
        state = state,
        onEvent = { event ->
            viewModel.handleEvent(event)
        },
    )

    viewModel.collectSideEffect { effect ->
        onSideEffect(
            effect = effect,
            fragment = fragment,
        )
    }
}

private fun LifecycleOwner.observeLifecycle(
    viewModel: JaldeTixViewModel,
): DisposableEffectResult {
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        onLifecycleEvent(
            event = event,
            viewModel = viewModel,
        )
    }

    // A newly added observer is replayed the events up to the owner's current state, so ON_CREATE
    // still reaches the view model if the owner was already created.
    lifecycle.addObserver(lifecycleObserver)

    return object : DisposableEffectResult {
        override fun dispose() {
            lifecycle.removeObserver(lifecycleObserver)
        }
    }
}

private fun onLifecycleEvent(
    event: Lifecycle.Event,
    viewModel: JaldeTixViewModel,
) {
    when (event) {
        Lifecycle.Event.ON_CREATE -> {
            viewModel.handleEvent(
                event = JaldeTixEvent.OnCreate,
            )
        }

        else -> {}
    }
}

private fun onSideEffect(effect: JaldeTixEffect, fragment: Fragment) {
    // Used as an expression, this when must cover every JaldeTixEffect subtype, so a new effect
    // needs a branch here. A null message falls back to the default error string.
    return when (effect) {
        is JaldeTixEffect.ShowError -> {
            val message = effect.message ?: fragment.getString(
                R.string.gartetro_default_error_message,
            )
            fragment.showToastForFragment(
                StatusMessage.RedMessage(message),
            )
        }
    }
}
