/*
 * Binds PayBinding to a fragment's existing root view; requireView throws if called before that
 * view exists.
 */
package app.payment.ui

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import pay.databinding.PayBinding

/**
 * Биндер для Fragment.
 */
class FragmentBinder : (Fragment) -> PayBinding {

    override fun invoke(fragment: Fragment): PayBinding {
        return PayBinding.bind(fragment.requireView())
    }
}
