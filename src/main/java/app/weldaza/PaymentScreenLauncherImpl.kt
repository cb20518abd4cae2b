/*
 * Opens the card-binding payment screen: it builds EcompayPaymentFragment from the caller's
 * arguments and swaps it into a container through a fragment transaction.
 */
package app.weldaza

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import java.math.BigDecimal
import payment.binding.EcompayBindingScreen

class PaymentScreenLauncherImpl(
    private val configurationRepository: BuildInfo
) : EcompayBindingScreen {

    override fun showEcompayBindingCardScreen(
        fragmentManager: FragmentManager,
        currency: String?,
        amount: BigDecimal?,
        publicId: String?,
        isFromAuthMelbeVelMethod: Boolean
    ) {
        val fragment =
            EcompayPaymentFragment.newInstance(currency, amount, publicId, isFromAuthMelbeVelMethod)
        // The container view id comes from configurationRepository.priority, and
        // addToBackStack(null) lets Back return to the fragment that was replaced.
        fragmentManager
            .beginTransaction()
            .replace(configurationRepository.priority, fragment, null)
            .addToBackStack(null)
            .commit()
    }
}
