/*
 * Declares the wallet navigation entry points; each one takes the FragmentManager that hosts the
 * screen it opens.
 */
package walletrouter

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument

/**
 * Opens the wallet screens; WalletNavigator implements it.
 */
interface WalletRouter {
    fun showWalletProcessing(
        fragmentManager: FragmentManager,
        walletProcessingArgument: WalletProcessingArgument
    )

    /**
     * This takes the bonus amount, the redirect URL and the order id together; showInvoiceRedirect
     * has the same shape with an invoice id.
     */
    fun showBonusRedirect(
        fragmentManager: FragmentManager,
        bonusAmount: Int,
        redirectUrl: String,
        orderId: String
    )

    fun showPixProcessing(fragmentManager: FragmentManager, pixProcessingData: PixProcessingData)

    fun showBonusAmount(fragmentManager: FragmentManager, bonusAmount: Int)

    /**
     * This opens the wallet without any argument.
     */
    fun showDefaultScreen(fragmentManager: FragmentManager)

    fun showInvoiceRedirect(
        fragmentManager: FragmentManager,
        bonusAmount: Int,
        redirectUrl: String,
        invoiceId: String
    )

    fun showWalletOptions(fragmentManager: FragmentManager)
}
