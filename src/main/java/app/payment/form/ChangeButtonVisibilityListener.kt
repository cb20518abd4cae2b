package app.payment.form

import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Sets the visibility of the change button on the payment tools box.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox whose change button is controlled.
 */
internal class ChangeButtonVisibilityListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox
) : (Boolean) -> Unit {

    /**
     * Forwards the flag as is; true shows the change button, false hides it.
     */
    override fun invoke(should: Boolean) {
        box.setChangeButtonVisibility(should)
    }
}
