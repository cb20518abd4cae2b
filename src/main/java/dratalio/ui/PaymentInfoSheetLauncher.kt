/*
 * Router implementation that builds the personal data bottom sheet from the given argument and
 * shows it with showSafely on the supplied fragment manager.
 */
package dratalio.ui

import androidx.fragment.app.FragmentManager
import payment.sheet.PaymentPersonalInfoSheetRouter
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument

class PaymentInfoSheetLauncher : PaymentPersonalInfoSheetRouter {

    override fun show(argument: PaymentPersonalInfoSheetArgument, fragmentManager: FragmentManager) {
        FillPersonalDataBottomSheet.newInstance(argument).showSafely(fragmentManager)
    }
}
