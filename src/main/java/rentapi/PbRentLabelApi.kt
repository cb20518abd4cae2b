package rentapi

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment

/**
 * The active power-bank rent label shown on the map; its implementation is app.rental.PbRentLabelImpl.
 */
interface PbRentLabelApi {
    @Composable
    fun PbRentLabel(modifier: Modifier, fragment: Fragment, restoreState: Boolean)

    /** The label as the map's bottom buttons call it: shown while isVisible holds. */
    @Composable
    fun Content(modifier: Modifier, fragment: Fragment, isVisible: Boolean) = PbRentLabel(modifier, fragment, isVisible)
}
