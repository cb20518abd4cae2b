/*
 * Binds a PaymentScreenBinding to the fragment's existing view, so requireView() throws if this is
 * called before the view exists.
 */
package app.payment.form

import androidx.viewbinding.ViewBinding
import androidx.fragment.app.Fragment
import pay.databinding.PaymentScreenBinding

/**
 * Binds [PaymentScreenBinding] to the fragment's view.
 */
class FragmentBindingFactory : (Fragment) -> PaymentScreenBinding {
    override fun invoke(fragment: Fragment): PaymentScreenBinding =
        PaymentScreenBinding.bind(fragment.requireView())
}
