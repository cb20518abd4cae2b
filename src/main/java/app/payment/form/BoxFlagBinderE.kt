package app.payment.form

import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Passes the flag on to the payment tools box.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox.
 */
internal class BoxFlagBinderE(
    private val box: ObvoVikSdkUiKitPelneNiaBox
) : (Boolean) -> Unit {

    /**
     * The flag maps straight to SBP token visibility; true shows the token, false hides it.
     */
    override fun invoke(hasSbpTokens: Boolean) {
        box.setSbpTokenVisibility(hasSbpTokens)
    }
}
