/*
 * Store action that sets the selected filter chip, or clears it when the same chip is chosen
 * again, then resets the operations list and paging and loads operations again.
 */
package app.wallet.screen

import store.StoreScope
import store.update

internal class SetTitleAction(
    private val filterChip: String?,
    private val viewModel: WalletViewModel
) : suspend (StoreScope<WalletScreenState, WalletScreenEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<WalletScreenState, WalletScreenEffect>) {
        // Choosing the chip that is already selected clears the filter
        val selected = if (store.state.selectedFilterChip == filterChip) null else filterChip
        store.postSideEffect(WalletScreenEffect.HideLoading)
        // Paging restarts at page 1 so that the reload fetches the first page for the new filter.
        store.update { state.copy(
            selectedFilterChip = selected,
            operations = WalletScreenState.OperationsState.Empty,
            nextPage = 1,
            totalPages = 1
        ) }
        viewModel.loadOperations()
    }
}
