/*
 * Hosts the payment methods fragment inside a bottom sheet dialog whose view is a bare
 * FragmentContainerView. The container id is generated at runtime and saved with the instance
 * state. After recreation the container gets the same id, so the child fragment restored by the
 * child manager finds its container.
 */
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
    ): View = FragmentContainerView(requireContext()).apply {
        // Reuses the saved id when one was stored, otherwise generates a new one. View.NO_ID
        // counts as nothing saved.
        id = savedInstanceState?.getInt(CONTAINER_ID_KEY, View.NO_ID)?.takeIf { it != View.NO_ID }
            ?: View.generateViewId()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id is saved only while the view exists. With no view nothing is stored, and a new id
        // is generated later.
        view?.let { outState.putInt(CONTAINER_ID_KEY, it.id) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The child is added only on a fresh start. After recreation the child fragment manager
        // restores MelbeVelMethodFragment into the container with the same id.
        if (savedInstanceState == null) {
            // requireNotNull throws IllegalArgumentException when the arguments lack this key or
            // hold another type, for example when the sheet was not built through newInstance.
            val paymentMethods = requireNotNull(arguments?.get(PAYMENT_METHODS_KEY) as? PaymentMethodsArgument)
            childFragmentManager.beginTransaction()
                .replace(view.id, MelbeVelMethodFragment.newInstance(paymentMethods))
                .commit()
        }
    }

    companion object {
        private const val PAYMENT_METHODS_KEY = "PAYMENT_METHODS_KEY"
        private const val CONTAINER_ID_KEY = "CONTAINER_ID_KEY"

        fun newInstance(paymentMethods: PaymentMethodsArgument) =
            PaymentMethodsBottomSheet().apply { arguments = bundleOf(PAYMENT_METHODS_KEY to paymentMethods) }
    }
}
