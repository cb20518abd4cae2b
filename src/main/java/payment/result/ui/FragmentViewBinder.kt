/*
 * Binds a fragment's existing view to PayFragmentBinding wherever a Fragment-to-binding function
 * is expected.
 */
package payment.result.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pay.databinding.PayFragmentBinding

class FragmentViewBinder : (Fragment) -> PayFragmentBinding {
    /**
     * requireView throws if the fragment has no view yet or its view is destroyed.
     */
    override fun invoke(fragment: Fragment): PayFragmentBinding = 
        PayFragmentBinding.bind(fragment.requireView())
}
