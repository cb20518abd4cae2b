package payment.result.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pay.databinding.PayFragmentBinding

/**
 * Requires the fragment's view to exist, so call it only after onCreateView has returned.
 */
class FragmentViewBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding = 
        PayFragmentBinding.bind(fragment.requireView())
}
