/*
 * Gives several names to two operations: reading a view model's state as Compose State and
 * collecting its one-off effects. The ContainerHost functions call Orbit's collectAsState or
 * collectSideEffect. The MviViewModel functions call that class's own collectors, and their effect
 * callbacks are plain functions rather than suspend ones. Choosing one name over another changes
 * no behaviour.
 */
package store

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.base.MviViewModel

/**
 * The app's names for reading a view model's state and effects in Compose: Orbit's collectAsState
 * and collectSideEffect for Orbit view models, the view model's own collectors for MviViewModel.
 */

@Composable
fun <S : Any, E : Any> ContainerHost<S, E>.collectState(): State<S> = collectAsState()

/**
 * JvmName keeps this non-extension form apart from the extension collectState, because both would
 * otherwise compile to the same JVM signature.
 */
@Composable
@JvmName("collectStateOf")
fun <S : Any, E : Any> collectState(viewModel: ContainerHost<S, E>): State<S> = viewModel.collectAsState()

@Composable
fun <S : Any, E : Any> ContainerHost<S, E>.observeState(): State<S> = collectAsState()

@Composable
fun <S : Any, E : Any> ContainerHost<S, E>.collectAsStateWithLifecycle(): State<S> = collectAsState()

@Composable
fun <S : Any, E : Any> ContainerHost<S, E>.collectEffect(block: suspend (E) -> Unit) =
    collectSideEffect(sideEffect = block)

@Composable
fun <S : Any, E : Any> ContainerHost<S, E>.CollectEffect(onSideEffect: suspend (E) -> Unit) =
    collectSideEffect(sideEffect = onSideEffect)

@Composable
fun <S : Any, E : Any> ContainerHost<S, E>.collectEffects(sideEffect: suspend (E) -> Unit) =
    collectSideEffect(sideEffect = sideEffect)

@Composable
fun <S : Any, E : Any> MviViewModel<S, E, *>.collectState(): State<S> = collectAsState()

/**
 * Unlike the ContainerHost forms, this callback is not suspend, so it cannot call suspending code
 * directly.
 */
@Composable
fun <S : Any, E : Any> MviViewModel<S, E, *>.CollectEffect(onSideEffect: (E) -> Unit) =
    collectSideEffect(onSideEffect)

@Composable
fun <S : Any, E : Any> MviViewModel<S, E, *>.collectEffects(sideEffect: (E) -> Unit) =
    collectSideEffect(sideEffect)

@Composable
fun <S : Any, E : Any> MviViewModel<S, E, *>.receiveSideEffect(sideEffect: (E) -> Unit) =
    collectSideEffect(sideEffect)
