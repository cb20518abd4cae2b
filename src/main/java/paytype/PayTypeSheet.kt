/*
 * Contract for presenting a payment-type sheet through a given FragmentManager.
 */
package paytype

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_pay.api.PayType

interface PayTypeSheet {
    fun show(fragmentManager: FragmentManager, payType: PayType)
}
