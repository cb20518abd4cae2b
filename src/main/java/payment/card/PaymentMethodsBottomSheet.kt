package payment.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

/** The payment methods screen ([MelbeVelMethodFragment]) in a bottom sheet, for the methods given. */
class PaymentMethodsBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentContainerView(requireContext()).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) {
            val paymentMethods = requireNotNull(arguments?.get(PAYMENT_METHODS_KEY) as? PaymentMethodsArgument)
            childFragmentManager.beginTransaction()
                .replace(view.id, MelbeVelMethodFragment.newInstance(paymentMethods))
                .commit()
        }
    }

    companion object {
        private const val PAYMENT_METHODS_KEY = "PAYMENT_METHODS_KEY"

        fun newInstance(paymentMethods: PaymentMethodsArgument) =
            PaymentMethodsBottomSheet().apply { arguments = bundleOf(PAYMENT_METHODS_KEY to paymentMethods) }
    }
}
