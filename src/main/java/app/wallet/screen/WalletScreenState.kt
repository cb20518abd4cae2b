/*
 * Holds the wallet screen's UI state as one immutable value, with bonus figures as display
 * strings, operation list status, filter chips, paging counters and optional payment data.
 */
package app.wallet.screen

import payment.enums.PaymentMethod
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.PixPayment

/**
 * Since this is a data class, updates go through copy(), which keeps every field not named
 * unchanged.
 */
data class WalletScreenState(
    val bonusesBalance: String = "",
    val burningBonuses: List<BonusBurn> = emptyList(),
    val totalBurningValue: String = "0",
    val totalBurningDate: String = "",
    val operations: OperationsState = OperationsState.Empty,
    val isLoadingBonuses: Boolean = false,
    val isPullRefreshing: Boolean = false,
    val filterChips: List<String> = emptyList(),
    val selectedFilterChip: String? = null,
    val nextPage: Int = 1,
    val totalPages: Int = 1,
    val pixPayment1: PixPayment? = null,
    val pixPayment2: PixPayment? = null,
    val pixPayment3: PixPayment? = null,
    val apses: List<PaymentMethod> = emptyList(),
) {
    /**
     * Empty is the default before any load, and HasData carries the list itself.
     */
    sealed class OperationsState {
        object Loading : OperationsState()
        data class HasData(val operations: List<OperationView>) : OperationsState()
        object Empty : OperationsState()
    }

    /**
     * Value and date are kept as display strings, not as parsed numbers or dates.
     */
    data class BonusBurn(
        val bonusValue: String,
        val burnDate: String
    )
}
