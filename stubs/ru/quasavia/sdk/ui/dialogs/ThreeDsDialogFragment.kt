// Stand-in for the card-acquiring SDK's 3-D Secure dialog (not served by any registry): only the
// members this app calls. It runs no 3-D Secure page; the host hears back only when a test or the
// code calls complete or fail.
package ru.quasavia.sdk.ui.dialogs

import android.os.Bundle
import androidx.fragment.app.DialogFragment

class ThreeDsDialogFragment : DialogFragment() {

    /**
     * The host of the dialog: told the bank's answer (md and paRes) or the failure.
     */
    interface ThreeDSDialogListener {
        fun onAuthorizationCompleted(md: String, paRes: String)
        fun onAuthorizationFailed(error: String?)
    }

    private val listener: ThreeDSDialogListener?
        get() = (parentFragment as? ThreeDSDialogListener) ?: (activity as? ThreeDSDialogListener)

    fun complete(md: String, paRes: String) {
        listener?.onAuthorizationCompleted(md, paRes)
        dismissAllowingStateLoss()
    }

    fun fail(error: String?) {
        listener?.onAuthorizationFailed(error)
        dismissAllowingStateLoss()
    }

    companion object {
        fun newInstance(acsUrl: String, md: String, paReq: String): ThreeDsDialogFragment =
            ThreeDsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString("acs_url", acsUrl)
                    putString("md", md)
                    putString("pa_req", paReq)
                }
            }
    }
}
