/*
 * Maps many names onto three Orbit operations: launching an intent on a container, replacing state
 * with reduce, and posting a side effect. Each launch-style extension passes its block straight to
 * intent and returns the Job that intent gives, so cancelling that Job stops the block. Reducers
 * receive the state scope and return the new state. None of these names adds behaviour, so any of
 * them can be swapped for the Orbit call it wraps.
 */
package store

import kotlinx.coroutines.Job
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.syntax.IntentContext
import org.orbitmvi.orbit.syntax.Syntax

/**
 * The app's names for Orbit MVI's intent syntax. A store scope is Orbit's [Syntax] (current state,
 * reduce, side effects); a state scope is the receiver of a reducer.
 */
typealias StoreScope<S, E> = Syntax<S, E>

/**
 * IntentContext is the receiver Orbit gives a reducer, and its state is the state that the
 * reduction starts from.
 */
typealias StateScope<S> = IntentContext<S>

/** The current state, under the name some screens read it by. */
val <S : Any> StateScope<S>.selfState: S get() = state

/**
 * On the store scope this reads the container's current state, so two reads separated by a
 * suspension can return different values.
 */
val <S : Any, E : Any> StoreScope<S, E>.selfState: S get() = state

// Starting an intent on a view model's container; every name below is Orbit's intent.

fun <S : Any, E : Any> ContainerHost<S, E>.launch(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

/**
 * Only the parameter name differs here; like every launcher in this file, the block is handed
 * unchanged to intent.
 */
fun <S : Any, E : Any> ContainerHost<S, E>.launchStore(effectStrategy: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = effectStrategy)

fun <S : Any, E : Any> ContainerHost<S, E>.launchInStore(action: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = action)

fun <S : Any, E : Any> ContainerHost<S, E>.launchWith(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.launchAction(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.runInStore(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.runStore(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.runAction(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.withStore(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.store(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.process(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.vmScope(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

fun <S : Any, E : Any> ContainerHost<S, E>.action(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

/**
 * Despite its name, this only launches an intent, and the block must call reduce itself to change
 * the state.
 */
fun <S : Any, E : Any> ContainerHost<S, E>.updateStateWith(block: suspend StoreScope<S, E>.() -> Unit): Job =
    intent(transformer = block)

// Replacing the state; every name below is Orbit's reduce.

suspend fun <S : Any, E : Any> StoreScope<S, E>.updateState(reducer: StateScope<S>.() -> S) = reduce(reducer)

/**
 * JvmName keeps this form, which takes the scope as a parameter, apart from the extension
 * updateState that would compile to the same JVM signature.
 */
@JvmName("updateStateOf")
suspend fun <S : Any, E : Any> updateState(scope: StoreScope<S, E>, reducer: StateScope<S>.() -> S) =
    scope.reduce(reducer)

suspend fun <S : Any, E : Any> StoreScope<S, E>.update(reducer: StateScope<S>.() -> S) = reduce(reducer)

/**
 * setState has a second overload further down that posts an effect instead. The argument decides
 * which one is called: a reducer lambda resolves here, and an effect value resolves to the other.
 */
suspend fun <S : Any, E : Any> StoreScope<S, E>.setState(reducer: StateScope<S>.() -> S) = reduce(reducer)

suspend fun <S : Any, E : Any> StoreScope<S, E>.state(reducer: StateScope<S>.() -> S) = reduce(reducer)

suspend fun <S : Any, E : Any> StoreScope<S, E>.reduceState(reducer: StateScope<S>.() -> S) = reduce(reducer)

suspend fun <S : Any, E : Any> StoreScope<S, E>.setReduce(reducer: StateScope<S>.() -> S) = reduce(reducer)

suspend fun <S : Any, E : Any> StoreScope<S, E>.updateStoreWith(reducer: StateScope<S>.() -> S) = reduce(reducer)

// Sending a one-off effect to the screen; every name below is Orbit's postSideEffect.

suspend fun <S : Any, E : Any> StoreScope<S, E>.sendEffect(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.emitEffect(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.postEffect(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.sendSideEffect(effect: E) = postSideEffect(effect)

/**
 * emit and send only post an Orbit side effect; they do not emit to any Flow owned by the caller.
 */
suspend fun <S : Any, E : Any> StoreScope<S, E>.emit(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.send(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.sendEvent(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.emitEvent(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.sendAction(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.dispatchAction(effect: E) = postSideEffect(effect)

/**
 * navigate performs no navigation itself; the screen that collects the effect does the navigating.
 */
suspend fun <S : Any, E : Any> StoreScope<S, E>.navigate(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.setResult(effect: E) = postSideEffect(effect)

/** Posts [effect]: the store scopes whose effect type is a state of the screen name it so. */
suspend fun <S : Any, E : Any> StoreScope<S, E>.setState(effect: E) = postSideEffect(effect)

suspend fun <S : Any, E : Any> StoreScope<S, E>.dispatch(effect: E) = postSideEffect(effect)

/**
 * JvmName keeps this two-parameter dispatch apart from the extension dispatch above, because both
 * compile to the same JVM signature.
 */
@JvmName("dispatchTo")
suspend fun <S : Any, E : Any> dispatch(scope: StoreScope<S, E>, action: E) = scope.postSideEffect(action)
