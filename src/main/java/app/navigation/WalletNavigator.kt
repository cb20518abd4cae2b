package app.navigation

import androidx.fragment.app.FragmentManager
import app.payment.confirm.ReplenishProcessingFragment
import app.wallet.effects.WalletEffectsFragment
import app.wallet.screen.WalletScreenFragment
import buildinfo.BuildInfo
import bonus.payment.BonusPaymentFragment
import cashback.payment.CashbackFragment
import payme.state.PaymeStateFragment
import payment5.PixProcessingFragment
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument
import walletrouter.WalletRouter

/**
 * Every screen replaces the container given by configurationRepository.priority; q, s, g and i are
 * called in the same order for each screen.
 */
class WalletNavigator(
    private val configurationRepository: BuildInfo
) : WalletRouter {

    override fun showWalletProcessing(
        fragmentManager: FragmentManager,
        walletProcessingArgument: WalletProcessingArgument
    ) {
        val walletProcessingFragment = ReplenishProcessingFragment
            .newInstance(walletProcessingArgument)

        // Added to the back stack with a null name, so back returns to the previous wallet screen.
        fragmentManager.q()
            .s(configurationRepository.priority, walletProcessingFragment, null)
            .g(null)
            .i()
    }

    override fun showBonusRedirect(
        fragmentManager: FragmentManager,
        bonusAmount: Int,
        redirectUrl: String,
        orderId: String
    ) {
        val paymeStateFragment = PaymeStateFragment
            .newInstance(bonusAmount, redirectUrl, orderId)

        // Not added to the back stack, so back skips this redirect screen; showInvoiceRedirect
        // does the same.
        fragmentManager.q()
            .s(configurationRepository.priority, paymeStateFragment, null)
            .i()
    }

    override fun showPixProcessing(
        fragmentManager: FragmentManager,
        pixProcessingData: PixProcessingData
    ) {
        fragmentManager.q()
            .s(
                configurationRepository.priority,
                PixProcessingFragment.newInstance(pixProcessingData),
                null
            )
            .g(null)
            .i()
    }

    override fun showBonusAmount(
        fragmentManager: FragmentManager,
        bonusAmount: Int
    ) {
        val cashbackFragment = CashbackFragment
            .newInstance(bonusAmount)

        fragmentManager.q()
            .s(configurationRepository.priority, cashbackFragment, null)
            .g(null)
            .i()
    }

    override fun showDefaultScreen(fragmentManager: FragmentManager) {
        val walletEffects = WalletEffectsFragment()

        fragmentManager.q()
            .s(configurationRepository.priority, walletEffects, null)
            .g(null)
            .i()
    }

    override fun showInvoiceRedirect(
        fragmentManager: FragmentManager,
        bonusAmount: Int,
        redirectUrl: String,
        invoiceId: String
    ) {
        val bonusPaymentFragment = BonusPaymentFragment
            .newInstance(bonusAmount, redirectUrl, invoiceId)

        fragmentManager.q()
            .s(configurationRepository.priority, bonusPaymentFragment, null)
            .i()
    }

    override fun showWalletOptions(fragmentManager: FragmentManager) {
        val walletScreenFragment = WalletScreenFragment()

        // Uses a named back stack entry so this screen's entry can be told apart from the unnamed
        // wallet entries.
        fragmentManager.q()
            .s(configurationRepository.priority, walletScreenFragment, null)
            .g(WalletScreenFragment.backStackName())
            .i()
    }
}
