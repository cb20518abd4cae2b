package app.payment.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pay.databinding.PayBinding

/**
 * Биндер для Fragment.
 */
class FragmentBinder : (Fragment) -> ViewBinding {

    /**
     * Needs an existing view: requireView throws before the view is created or after it is
     * destroyed.
     */
    override fun invoke(fragment: Fragment): ViewBinding {
        return PayBinding.bind(fragment.requireView())
    }
}
