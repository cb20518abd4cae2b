/*
 * Lists the intents the wallet screen sends to its view model. Intents without data are singleton
 * objects, and intents with data are data classes that compare by their fields.
 */
package app.wallet.screen

import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView

sealed class WalletScreenAction {

    data object OnFetchPlaces : WalletScreenAction()

    data object OnFetch : WalletScreenAction()

    data object OnPullToRefresh : WalletScreenAction()

    data object OnReplenishButtonClick : WalletScreenAction()

    data object OnOperationsPaginationEndReached : WalletScreenAction()

    data object OnBackClick: WalletScreenAction()

    data class OnChipSelected(val chipName: String) : WalletScreenAction()

    data class OnOperationItemClick(val operationView: OperationView) : WalletScreenAction()


    data class OnCopyClick(val link: String) : WalletScreenAction()
}
