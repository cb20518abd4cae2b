/*
 * Shows the city picker as a bottom sheet whose content is the Compose screen ChooseCityScreen.
 * The starting city id comes from the fragment arguments and is passed into a Koin-created
 * CityPickerPresenter. The screen gets both the fragment and that presenter. Both values are lazy,
 * so the arguments bundle is first read when setContent composes and touches the view model.
 */
package chooseCity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import brasalor.CityPickerPresenter
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.StyleResources
import ui.base.BottomSheetFragment

class ChooseCityBottomSheet : BottomSheetFragment(){

    /**
     * requireArguments throws when the fragment has no arguments. getString gives null when the
     * key is absent, and that null goes on to the presenter.
     */
    private val cityInitId by lazy { requireArguments().getString(CITY_INIT_ID) }
    /**
     * parametersOf hands the id to the presenter's Koin definition as a construction parameter.
     */
    private val cityViewModel by viewModel<CityPickerPresenter> { parametersOf(cityInitId) }
    override fun getTheme(): Int = StyleResources.bottomSheetTheme
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent {
            ChooseCityScreen(
                bottomSheet = this@ChooseCityBottomSheet,
                viewModel = cityViewModel
            )
        }
    }

    companion object {
        /**
         * This is the bundle key under which callers must store the initial city id.
         */
        private const val CITY_INIT_ID = "ru.altavan.key.city_init_id"
    }
}
