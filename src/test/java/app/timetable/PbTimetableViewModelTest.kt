/*
 * Round-trips a two-day timetable through a Parcel and checks that the sheet's view model shows
 * the same days and that closing emits exactly one Finish effect.
 */
package app.timetable

import android.os.Parcel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable
import ru.altavan.feature_main_screen.gartetro.api.entity.SollaTraTimetable.PbTimetableItem
import testutil.Fakes

/** The timetable handed to the sheet (through its parcelled arguments) is shown day by day, and closing finishes the sheet. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PbTimetableViewModelTest {

    @Test
    fun theParcelledTimetableIsShownAndCloseFinishes() = runBlocking {
        // The second day has null hours, so the round trip must keep nulls and both flags.
        val days = listOf(PbTimetableItem("Mon", "09-21", "13-14", true, false), PbTimetableItem("Sun", null, null, false, true))
        // The write leaves the position at the end; resetting it to 0 lets createFromParcel read
        // from the start.
        val parcel = Parcel.obtain().apply { SollaTraTimetable(days).writeToParcel(this, 0); setDataPosition(0) }
        val vm = PbTimetableViewModel(SollaTraTimetable.CREATOR.createFromParcel(parcel))

        // Equal to the original list only if every field came back unchanged.
        assertEquals(days, vm.state.value.timetableList)
        vm.onEvent(SheetEvent.OnCloseButtonClick)
        // A fresh Fakes is used here only to collect the view model's effects.
        assertEquals(listOf(PbTimetableEffect.Finish), Fakes().effects(vm))
    }
}
