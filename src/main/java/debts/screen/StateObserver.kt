/*
 * Emits the side effect that shows the debts sheet, once, when run.
 */
package debts.screen

import store.StoreScope
import store.emit

internal val stateObserver: suspend StoreScope<DebtsToastState, SideEffect>.() -> Unit = {
    emit(SideEffect.ShowDebtsSheet)
}
