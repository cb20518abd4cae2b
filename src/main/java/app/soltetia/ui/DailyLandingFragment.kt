/*
 * Hosts a Compose screen and feeds it cities returned by other screens. newInstance stores the
 * screen state and the initial city id as arguments. Koin creates the view model lazily from those
 * arguments and injects the router. Once the view exists, two fragment-result listeners turn a
 * returned city into an OnCityPreviewChanged event, so both result paths update the same city
 * preview.
 */
package app.soltetia.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.setFragmentResultListener
import app.cardselect.CardSelectSheet
import soltetia.SolteTiaAction
import soltetia.SolteTiaViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.altavan.feature_daily_pass.impl.presentation.screens.chooseCity.ChooseCityResult
import ru.altavan.feature_daily_pass.impl.presentation.screens.quabeZa.QuabeZaResult
import ui.base.ConstantsFragment

class DailyLandingFragment : ConstantsFragment() {

    companion object {
        /**
         * A null initCityId is stored as null and reaches the view model as null.
         */
        fun newInstance(screenState: String, initCityId: String?) =
            DailyLandingFragment().apply {
                arguments = Bundle().apply {
                    putString("ru.altavan.key.screen_state", screenState)
                    putString("ru.altavan.key.city_init_id", initCityId)
                }
            }
    }

    /**
     * Koin receives the arguments in this order: screen state, then city id, so the view model
     * definition must expect that order. requireArguments throws if the fragment was built without
     * arguments.
     */
    private val viewModel: SolteTiaViewModel by viewModel { buildPresenterArgs() }

    private val router: CardSelectSheet by inject()

    //region results
    private fun subscribeChooseCityResult() {
        // This request key must equal the key the sending screen passes to setFragmentResult, or
        // the listener never fires.
        setFragmentResultListener("choose city result code") { _, result ->
            onChooseCityResult(result)
        }
    }

    private fun onChooseCityResult(result: Bundle) {
        val chooseCityResult = result.getParcelable<ChooseCityResult>("choose city result")
        val solteTiaViewModel = viewModel
        // If the parcel or its city is missing, no event is sent.
        chooseCityResult?.city?.let { city ->
            solteTiaViewModel.handleEvent(SolteTiaAction.OnCityPreviewChanged(city))
        }
    }

    private fun subscribeQuabeZaResult() {
        setFragmentResultListener("define city result code") { _, result ->
            onQuabeZaResult(result)
        }
    }

    private fun onQuabeZaResult(result: Bundle) {
        // This result key differs from the choose-city key, but a present city leads to the same
        // event.
        val quabeZaResult = result.getParcelable<QuabeZaResult>("define city result")
        val solteTiaViewModel = viewModel
        quabeZaResult?.city?.let { city ->
            solteTiaViewModel.handleEvent(SolteTiaAction.OnCityPreviewChanged(city))
        }
    }
    //endregion

    private fun buildPresenterArgs() =
        parametersOf(
            requireArguments().getString("ru.altavan.key.screen_state"),
            requireArguments().getString("ru.altavan.key.city_init_id")
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                DailyLandingScreen(viewModel, this@DailyLandingFragment, router)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view creation registers both listeners again; a new listener for the same key
        // replaces the earlier one.
        subscribeChooseCityResult()
        subscribeQuabeZaResult()
    }
}
