package app.manualinput

import app.amplitude.logging.AmplitudeLogger
import app.ui.codefield.SheetStyle
import kotlinx.coroutines.Dispatchers
import metrics.AppMetricLogger
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import qrscan.QrScanAnalytics
import qrscan.StationId
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.PowerbankConfig
import ru.altavan.core_flagr.api.entity.TargetSearchInputConfig
import testutil.Fakes

/** The typed vehicle number is cleaned, checked and sent as a vehicle or a power station. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NumberSearchViewModelTest {

    private val fakes = Fakes()

    private fun viewModel() = NumberSearchViewModel(
        false,
        fakes.fake<FlagrConfigRepository>(
            "getTargetSearchInputConfig" to TargetSearchInputConfig(true),
            "getPowerbankConfig" to PowerbankConfig(true, null, null, null, null, null),
        ),
        QrScanAnalytics(fakes.fake<AmplitudeLogger>(), fakes.logger(), fakes.fake<AppMetricLogger>()),
        Dispatchers.Unconfined,
    )

    @Test
    fun cleansTheNumberRejectsOtherCharactersAndSubmitsByLength() {
        val viewModel = viewModel()

        // Dashes drop out and letters are upper-cased; four characters enable the button.
        viewModel.onEvent(ManualInputEvent.OnNumberChanged("ab-12"))
        assertEquals(SheetStyle.DEFAULT, fakes.await(viewModel.state) { it.number == "AB12" }.buttonState)

        // A character outside the allowed set is dropped whole and shows the error.
        viewModel.onEvent(ManualInputEvent.OnNumberChanged("AB1#"))
        assertEquals("AB12", fakes.await(viewModel.state) { it.isShowError }.number)

        // Seven characters are a power station, Cyrillic look-alikes sent in Latin; others a vehicle.
        viewModel.onEvent(ManualInputEvent.OnNumberChanged("\u0410\u041212345"))
        fakes.await(viewModel.state) { it.number.length == 7 }
        viewModel.onEvent(ManualInputEvent.OnSubmitClicked)
        viewModel.onEvent(ManualInputEvent.OnNumberChanged("1234"))
        fakes.await(viewModel.state) { it.number == "1234" }
        viewModel.onEvent(ManualInputEvent.OnSubmitClicked)
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).size >= 4 }
        assertEquals(
            listOf(
                ManualInputEvent2.RequestFocus,
                ManualInputEvent2.ShowInputError,
                ManualInputEvent2.OnSubmitClicked(StationId.PowerStation("AB12345")),
                ManualInputEvent2.OnSubmitClicked(StationId.Transport("1234")),
            ),
            fakes.pendingEffects(viewModel),
        )
    }
}
