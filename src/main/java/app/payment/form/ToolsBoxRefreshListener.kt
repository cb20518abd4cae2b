package app.payment.form

import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Stops the card scan and restarts the card scan input on the payment tools box.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox to refresh.
 */
internal class ToolsBoxRefreshListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox
) : (Boolean) -> Unit {

    /**
     * The flag is ignored. Stopping first means the scan input is always restarted from a stopped
     * state.
     */
    override fun invoke(enable: Boolean) {
        box.stopCardScan()
        box.focusCardInput()
    }
}
