package ui.base

import org.orbitmvi.orbit.viewmodel.container
import androidx.lifecycle.ViewModel
import org.orbitmvi.orbit.Container
import org.orbitmvi.orbit.ContainerHost

/**
 * Keeps older view models working through the store created from the initial state.
 */
@Deprecated("Use BaseViewModel instead")
abstract class LegacyViewModel<STATE : Any, SIDE_EFFECT : Any, EVENT : Any>(
    initialState: STATE,
) : ViewModel(), ContainerHost<STATE, SIDE_EFFECT> {

    private val store: Container<STATE, SIDE_EFFECT> = container(initialState)

    /**
     * Returns the same store instance on every call.
     */
    override val container: Container<STATE, SIDE_EFFECT> get() = store

    /** Handles a screen event; subclasses override it (some name it onEvent). */
    open fun handleEvent(event: EVENT) = onEvent(event)

    open fun onEvent(event: EVENT) = Unit

    /** Lets a screen send an event as `viewModel(event)`; it goes to handleEvent. */
    operator fun invoke(event: EVENT) = handleEvent(event)
}
