package debts.screen

import store.StoreScope
import store.emit

/**
 * Each run of this observer emits the debts sheet side effect once.
 */
internal val stateObserver: suspend StoreScope<DebtsState, SideEffect>.() -> Unit = {
    emit(SideEffect.ShowDebtsSheet)
}
