/*
 * Wraps one Fragment as a no-argument function that returns it on every call.
 */
package Ns

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
