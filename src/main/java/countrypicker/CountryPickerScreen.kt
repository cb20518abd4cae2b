/*
 * Binds CountrySelectViewModel to the picker UI: view model state is collected and rendered by
 * showCountryPicker, UI events go back to handleEvent, and side effects become fragment manager
 * actions. Finish pops the back stack. SelectCountry first posts the country under the key
 * country_key in the result country_picker_result, then pops.
 */
package countrypicker

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.countrypicker.CountryPickerEffect
import app.countrypicker.CountryPickerEvent
import app.countrypicker.CountryPickerState
import app.countrypicker.CountrySelectViewModel
import ui.compose.SystemBarsConfiguration
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect

private fun unwrapState(state: State<CountryPickerState>): CountryPickerState {
    return state.value
}

@Composable
fun CountryPickerScreen(viewModel: CountrySelectViewModel) {
    val state = viewModel.collectAsState()
    // Throws ClassCastException if the composition is not hosted by a FragmentActivity.
    val local = LocalContext.current as FragmentActivity
    LaunchedEffect(true) {
        // Sends the initial event once when the screen enters composition
        viewModel.handleEvent(CountryPickerEvent.OnInitData)
    }
    val state2 = unwrapState(state)
    // Remembered per view model so that recompositions pass the same callback instance to
    // showCountryPicker.
    val onEvent: (CountryPickerEvent) -> Unit = remember(viewModel) { { event: CountryPickerEvent -> viewModel.handleEvent(event) } }
    showCountryPicker(state = state2, onEvent = onEvent)
    viewModel.collectSideEffect { sideEffect ->
        handleSideEffect(sideEffect, local)
    }
    SystemBarsConfiguration()
}

private fun handleSideEffect(sideEffect: CountryPickerEffect, activity: FragmentActivity) = when (sideEffect) {
    CountryPickerEffect.Finish -> activity.supportFragmentManager.popBackStack()
    is CountryPickerEffect.SelectCountry -> {
        // The result is set before popping so that a listener registered on this activity's
        // supportFragmentManager for country_picker_result receives it.
        activity.supportFragmentManager.setFragmentResult(
            "country_picker_result",
            bundleOf("country_key" to sideEffect.country)
        )
        activity.supportFragmentManager.popBackStack()
    }
}
