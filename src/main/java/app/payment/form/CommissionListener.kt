package app.payment.form

import app.payment.ui2.MandatoryInfoHolder
import app.payment.utils.buildMandatoryInfoText
import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Shows the commission text when mandatory info is present and hides it otherwise.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox to display commission.
 */
internal class CommissionListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox
) : (MandatoryInfoHolder) -> Unit {

    override fun invoke(holder: MandatoryInfoHolder) {
        handleCommission(holder)
    }

    /**
     * Text is set only when info exists; on null the old text stays but is hidden by the next
     * line.
     */
    private fun handleCommission(holder: MandatoryInfoHolder) {
        holder.paymentMandatoryInfo?.let { info ->
            val text = buildMandatoryInfoText(info)
            box.setCommissionText(text)
        }
        // Visibility is set on every call, so a null info always hides the commission text.
        box.setCommissionTextVisibility(holder.paymentMandatoryInfo != null)
    }
}
