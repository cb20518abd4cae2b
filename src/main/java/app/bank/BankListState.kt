/*
 * Bank list screen states: loading, an empty message, or a list of banks, each optionally carrying
 * a subtitle string resource.
 */
package app.bank

import androidx.annotation.StringRes
import app.sbp.model.SbpBankInfo

sealed class BankListState(@get:StringRes val subtitleResId: Int? = null) {
    /**
     * The subtitle resource id always stays null here.
     */
    data object Loading : BankListState()

    class EmptyState internal constructor(
        val showButtonAllBanks: Boolean,
        @StringRes val emptyText: Int,
        @StringRes subtitleResId: Int?
    ) : BankListState(subtitleResId)

    class BanksList internal constructor(
        val banksList: List<SbpBankInfo>,
        @StringRes subtitleResId: Int?
    ) : BankListState(subtitleResId)
}
