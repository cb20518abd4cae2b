package prirotec.api

import androidx.fragment.app.FragmentManager

/** Opens the Prirotec web form for binding a card at the given confirmation URL. */
interface PaymentTagProvider {
    fun show(
        fragmentManager: FragmentManager,
        prirotecUrl: String,
        isFromAuthMelbeVelMethod: Boolean = false,
    )
}
