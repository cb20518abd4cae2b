/*
 * Declares how the card-binding screen is opened through a FragmentManager, with optional
 * currency, amount and publicId.
 */
package payment.binding

import androidx.fragment.app.FragmentManager
import java.math.BigDecimal

interface EcompayBindingScreen {

    fun showEcompayBindingCardScreen(
        fragmentManager: FragmentManager,
        currency: String?,
        amount: BigDecimal?,
        publicId: String?,
        isFromAuthMelbeVelMethod: Boolean = false
    )
}
