/*
 * Drives the main-screen presenter with a ride list fed by hand and records every map action it
 * sends through the listener. The rides sit in a MutableStateFlow that the fake websocket hands
 * out as its activities, so the test can later assign a new value and have the presenter see a
 * changed ride list. Each step waits on the presenter's state before the next event is sent.
 */
package feature.mainscreen

import activities.ActivityIdChannel
import app.fragment.callbacks.PayEventListener
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ride.state.RideEvent
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.feature_main_screen.api.entity.CloseActiveRide
import actions.MapAction
import testutil.Fakes

/** The active-ride panel pages through the running rides and closes when the last one ends. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainScreenPresenterTest {

    private fun ride(id: String) = Gson().fromJson("""{"activityId":"$id","status":"Ordered"}""", WebsocketActivity::class.java)

    @Test
    fun swipingToTheSecondRideSelectsItAndNoRidesLeftClosesThePanel() {
        val fakes = Fakes()
        val rides = MutableStateFlow(listOf(ride("a1"), ride("a2")))
        val mapActions = mutableListOf<MapAction>()
        val vm = MainScreenPresenter(
            featureScreenInteractor = object : PayEventListener { override fun onEvent(event: MapAction) { mapActions += event } },
            websocketInteractor = fakes.fake<WebsocketEvents>("getActivities" to rides),
            pageInteractor = ActivityIdChannel(),
        )
        fakes.await(vm.state) { it.activityCount == 2 }

        // Page indexes count from zero, so 1 selects the second ride, a2.
        vm.handleEvent(RideEvent.OnPageChange(1))
        fakes.await(vm.state) { it.currentIndex == 1 }

        // Both running rides end at once, leaving none for the panel.
        rides.value = emptyList()
        fakes.await(vm.state) { mapActions.isNotEmpty() }
        // Exactly one CloseActiveRide must be sent; a repeated close would fail this equality.
        assertEquals(listOf<MapAction>(CloseActiveRide), mapActions)
    }
}
