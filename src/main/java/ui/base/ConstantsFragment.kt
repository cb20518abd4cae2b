/*
 * Fragment base whose companion holds a shared default value of zero.
 */
package ui.base

import androidx.fragment.app.Fragment

abstract class ConstantsFragment : Fragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
