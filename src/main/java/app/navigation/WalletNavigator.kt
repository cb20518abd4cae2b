/*
 * Implements WalletRouter by putting the requested wallet screen into one container, whose id
 * comes from BuildInfo.getPriority(). Each method builds its fragment and commits a replace on the
 * given FragmentManager. Most methods push the transaction onto the back stack. showBonusRedirect
 * and showInvoiceRedirect do not, and showWalletOptions names its entry WalletScreenFragment.TAG.
 */
package app.navigation

import androidx.fragment.app.FragmentManager
import app.payment.confirm.ReplenishProcessingFragment
import app.wallet.effects.ReplenishContainerFragment
import app.wallet.screen.WalletScreenFragment
import buildinfo.BuildInfo
import bonus.payment.QpayProcessingContainerFragment
import cashback.payment.CashbackFragment
import payme.state.PaymeStateFragment
import payment5.PixProcessingFragment
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument
import walletrouter.WalletRouter

class WalletNavigator(
    private val configurationRepository: BuildInfo
) : WalletRouter {

    override fun showWalletProcessing(
        fragmentManager: FragmentManager,
        walletProcessingArgument: WalletProcessingArgument
    ) {
        val walletProcessingFragment = ReplenishProcessingFragment
            .newInstance(walletProcessingArgument)

        // commit() only schedules the transaction on the main thread and throws if the host has
        // already saved its state; the same holds for every method here.
        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), walletProcessingFragment, null)
            .addToBackStack(null)
            .commit()
    }

    override fun showBonusRedirect(
        fragmentManager: FragmentManager,
        bonusAmount: Int,
        redirectUrl: String,
        orderId: String
    ) {
        val paymeStateFragment = PaymeStateFragment
            .newInstance(bonusAmount, redirectUrl, orderId)

        // Not added to the back stack, so Back does not bring back the screen this replaced; it
        // pops the previous entry instead.
        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), paymeStateFragment, null)
            .commit()
    }

    override fun showPixProcessing(
        fragmentManager: FragmentManager,
        pixProcessingData: PixProcessingData
    ) {
        // Built inline, then pushed onto the back stack like the other processing screens.
        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.getPriority(),
                PixProcessingFragment.newInstance(pixProcessingData),
                null
            )
            .addToBackStack(null)
            .commit()
    }

    override fun showBonusAmount(
        fragmentManager: FragmentManager,
        bonusAmount: Int
    ) {
        val cashbackFragment = CashbackFragment
            .newInstance(bonusAmount)

        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), cashbackFragment, null)
            .addToBackStack(null)
            .commit()
    }

    override fun showDefaultScreen(fragmentManager: FragmentManager) {
        // A new container is made on each call, so repeated calls stack duplicate back-stack
        // entries.
        val walletEffects = ReplenishContainerFragment()

        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), walletEffects, null)
            .addToBackStack(null)
            .commit()
    }

    override fun showInvoiceRedirect(
        fragmentManager: FragmentManager,
        bonusAmount: Int,
        redirectUrl: String,
        invoiceId: String
    ) {
        val bonusPaymentFragment = QpayProcessingContainerFragment
            .newInstance(bonusAmount, redirectUrl, invoiceId)

        // Like showBonusRedirect, this replace is not on the back stack.
        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), bonusPaymentFragment, null)
            .commit()
    }

    override fun showWalletOptions(fragmentManager: FragmentManager) {
        val walletScreenFragment = WalletScreenFragment()

        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), walletScreenFragment, null)
            .addToBackStack(WalletScreenFragment.TAG)
            .commit()
    }
}
