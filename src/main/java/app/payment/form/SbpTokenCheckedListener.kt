package app.payment.form

import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Updates the SBP token checked state on the payment tools box.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox.
 */
internal class SbpTokenCheckedListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox
) : (Boolean) -> Unit {

    /**
     * Mirrors the checked state onto the box without reading it back first.
     */
    override fun invoke(isChecked: Boolean) {
        box.setSbpTokenChecked(isChecked)
    }
}
