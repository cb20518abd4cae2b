/*
 * Declares how callers open the payment personal-info sheet for an argument on a given
 * FragmentManager.
 */
package payment.sheet

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument

interface PaymentPersonalInfoSheetRouter {
    fun show(argument: PaymentPersonalInfoSheetArgument, fragmentManager: FragmentManager)
}
