package ui.base

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * State lives in a StateFlow; side effects go to a handler registered only while the lifecycle is
 * at least started, and are queued otherwise.
 */
abstract class MviViewModel<STATE : Any, SIDE_EFFECT : Any, EVENT : Any>(
    initialState: STATE,
) : ViewModel() {

    private val stateFlow = MutableStateFlow(initialState)
    private var sideEffectHandler: ((SIDE_EFFECT) -> Unit)? = null
    private val pendingSideEffects = mutableListOf<SIDE_EFFECT>()

    @Composable
    fun collectAsState(): State<STATE> {
        return stateFlow.collectAsState()
    }

    @Composable
    fun collectSideEffect(
        onSideEffect: (SIDE_EFFECT) -> Unit,
    ) {
        val lastJob = remember { mutableStateOf<Job?>(null) }
        val lifecycleOwner = LocalLifecycleOwner.current

        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_START -> {
                        // Cancels the previous start job before registering, so only one handler
                        // is active after repeated starts.
                        lastJob.value = viewModelScope.launch(Dispatchers.Main.immediate) {
                            lastJob.value?.cancelAndJoin()
                            sideEffectHandler = onSideEffect

                            // Queued effects are replayed in emission order and the queue is
                            // emptied afterwards.
                            pendingSideEffects.forEach {
                                emitSideEffect(it)
                            }
                            pendingSideEffects.clear()
                        }
                    }
                    Lifecycle.Event.ON_STOP -> {
                        viewModelScope.launch(Dispatchers.Main.immediate) {
                            sideEffectHandler = null
                            lastJob.value?.cancelAndJoin()
                        }
                    }

                    else -> Unit
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose {
                lifecycleOwner.lifecycle.removeObserver(observer)
                // Clears the handler on disposal so later effects queue instead of calling a stale
                // composable callback.
                viewModelScope.launch(Dispatchers.Main.immediate) {
                    sideEffectHandler = null
                    lastJob.value?.cancelAndJoin()
                }
            }
        }
    }

    protected val currentState: STATE
        get() = stateFlow.value

    protected val mutableState: MutableStateFlow<STATE>
        get() = stateFlow

    val state: StateFlow<STATE>
        get() = stateFlow

    /**
     * Runs on the main thread so handler checks and queue updates are not concurrent; with no
     * handler the effect waits in the queue.
     */
    suspend fun emitSideEffect(sideEffect: SIDE_EFFECT) {
        withContext(Dispatchers.Main.immediate) {
            sideEffectHandler?.invoke(sideEffect) ?: pendingSideEffects.add(sideEffect)
        }
    }

    /**
     * Read and emit happen on the main thread, so main-thread updates see each other's results in
     * order. The current state is both the transform's receiver and its argument, so callers
     * write either `copy(...)` or `it.copy(...)`.
     */
    suspend fun updateState(transform: STATE.(STATE) -> STATE) {
        withContext(Dispatchers.Main.immediate) {
            stateFlow.emit(stateFlow.value.let { it.transform(it) })
        }
    }

    /** The same as [emitSideEffect], for view models that send their effects by dispatch. */
    protected suspend fun dispatch(sideEffect: SIDE_EFFECT) = emitSideEffect(sideEffect)

    /** The same as [collectAsState] and [collectSideEffect], under the names some screens use. */
    @Composable
    fun collectUiState(): State<STATE> = collectAsState()

    @Composable
    fun collectSideEffects(onSideEffect: (SIDE_EFFECT) -> Unit) = collectSideEffect(onSideEffect)

    fun getStateFlow(): StateFlow<STATE> {
        return stateFlow
    }

    /**
     * Handles an event sent by the screen; view models that take events override it, or override
     * onEvent, which screens reach through this.
     */
    open fun handleEvent(event: EVENT) = onEvent(event)

    /** The same for view models that name it onEvent. */
    open fun onEvent(event: EVENT) = Unit

    /** Lets a screen send an event by dispatch; it goes to whichever of the two the view model overrides. */
    fun dispatch(event: EVENT) {
        // handleEvent reaches onEvent unless overridden, so calling both would run onEvent twice.
        handleEvent(event)
    }
}
