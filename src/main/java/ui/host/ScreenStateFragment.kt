/*
 * Hosts a DailyLandingFragment in a child container. newInstance stores the screen state and
 * optional city id as arguments, onCreate passes them to the child, and onCreateView inflates the
 * layout that holds the container.
 */
package ui.host

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import ui.base.ConstantsFragment
import app.soltetia.ui.DailyLandingFragment
import app.resources2.LayoutIds
import app.resources2.ViewIds

class ScreenStateFragment: ConstantsFragment() {

    companion object Factory {
        fun newInstance(screenState: String, initCityId: String?): ScreenStateFragment {
            val fragment = ScreenStateFragment()
            val args = Bundle().apply {
                putString("ru.altavan.key.screen_state", screenState)
                // A null city id is stored as null and reaches the child unchanged.
                putString("ru.altavan.key.city_init_id", initCityId)
            }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On recreation the child fragment manager restores the child itself, and adding it again
        // would duplicate it.
        if (savedInstanceState == null) {
            val childFragment = DailyLandingFragment.newInstance(
                requireArguments().getString("ru.altavan.key.screen_state") ?: "",
                requireArguments().getString("ru.altavan.key.city_init_id")
            )
            childFragmentManager.beginTransaction()
                .replace(ViewIds.childContainer, childFragment)
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.screenStateHost, container, false)
    }
}
