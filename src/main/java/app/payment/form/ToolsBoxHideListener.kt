package app.payment.form

import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Initializes the card input on the payment tools box.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox.
 */
internal class ToolsBoxHideListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox
) : (Boolean) -> Unit {

    /**
     * The flag is ignored; any call initializes the card input, whatever the name suggests.
     */
    override fun invoke(enable: Boolean) {
        box.initCardInput()
    }
}
