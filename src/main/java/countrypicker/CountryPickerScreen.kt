package countrypicker

import androidx.compose.ui.platform.g
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.countrypicker.CountryPickerEffect
import app.countrypicker.CountryPickerEvent
import app.countrypicker.CountryPickerState
import app.countrypicker.CountrySelectViewModel
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.State
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.updateChangedFlags
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ui.compose.SystemBarsConfiguration as systemBarsConfiguration

private fun unwrapState(state: State<CountryPickerState>): CountryPickerState {
    return state.getValue()
}

fun CountryPickerScreen(viewModel: CountrySelectViewModel, parentComposer: Composer, changed: Int) {
    val composer = parentComposer.i(1489147844)
    var dirty = changed
    // When the caller gave no stability info, bits are set by comparing viewModel with the stored
    // value: 4 means changed, 2 means same.
    if ((changed and 6) == 0) {
        dirty = (if (composer.G(viewModel)) 4 else 2) or changed
    }
    if ((dirty and 3) == 2 && composer.k()) {
        composer.M()
    } else {
        if (J()) {
            traceEventStart(1489147844, dirty, -1, "ru.altavan.feature_country_picker.impl.presentation.CountryPickerScreen (CountryPickerScreen.kt:20)")
        }
        // Only the viewModel bits (mask 14) are forwarded to the collectors.
        val viewModelFlags = dirty and 14
        val state = viewModel.collectAsState(null, composer, viewModelFlags, 1)
        val local = composer.consume(g()) as FragmentActivity
        composer.W(180045319)
        val ok = composer.G(viewModel)
        var rememberedValue = composer.D()
        // The init lambda is rebuilt only if viewModel changes or nothing is stored yet, which
        // keeps the key of LaunchedEffect stable.
        if (ok || rememberedValue == Composer.Companion.a()) {
            // Sends the initial event once when the screen enters composition
            val initEffect: suspend CoroutineScope.() -> Unit = {
                viewModel.handleEvent(CountryPickerEvent.Init)
            }
            rememberedValue = initEffect
            composer.t(rememberedValue)
        }
        composer.Q()
        // The constant key true means Init is sent once per entry into composition, not on every
        // recomposition.
        LaunchedEffect(true, rememberedValue as suspend CoroutineScope.() -> Unit, composer, 6)
        val state2 = unwrapState(state)
        composer.W(180049472)
        val ok2 = composer.G(viewModel)
        var rememberedValue2 = composer.D()
        if (ok2 || rememberedValue2 == Composer.Companion.a()) {
            rememberedValue2 = { event: CountryPickerEvent -> viewModel.handleEvent(event) }
            composer.t(rememberedValue2)
        }
        composer.Q()
        CountryPickerView.showCountryPicker(null, state2, rememberedValue2 as (CountryPickerEvent) -> Unit, composer, 0, 1)
        composer.W(180051684)
        // The side-effect handler is keyed on the activity, so it is rebuilt when the activity
        // changes and never holds a stale one.
        val ok3 = composer.G(local)
        var rememberedValue3 = composer.D()
        if (ok3 || rememberedValue3 == Composer.Companion.a()) {
            val sideEffectHandler: suspend (CountryPickerEffect) -> Unit = { sideEffect ->
                handleSideEffect(sideEffect, local)
            }
            rememberedValue3 = sideEffectHandler
            composer.t(rememberedValue3)
        }
        composer.Q()
        viewModel.collectSideEffect(null, rememberedValue3 as suspend (CountryPickerEffect) -> Unit, composer, viewModelFlags, 1)
        systemBarsConfiguration(0L, null, 0L, false, false, null, null, null, composer, 0, 255)
        if (J()) {
            R()
        }
    }
    // Recomposition of this scope calls the function again with bit 1 forced, marking the
    // arguments as already checked.
    composer.m()?.updateScope { nextComposer, _ ->
        CountryPickerScreen(viewModel, nextComposer, updateChangedFlags(changed or 1))
    }
}

private fun handleSideEffect(sideEffect: CountryPickerEffect, activity: FragmentActivity) = when (sideEffect) {
    CountryPickerEffect.Close -> activity.supportFragmentManager.c1()
    is CountryPickerEffect.CountrySelected -> {
        // The result is published under the fixed key before the screen is popped, so the listener
        // receives it even though the screen closes.
        activity.supportFragmentManager.setFragmentResult(
            "country_picker_result",
            bundleOf("country_key" to sideEffect.country)
        )
        activity.supportFragmentManager.c1()
    }
}
