/*
 * Checks the active-ride top bar view model, built with the real slot assigner, rent-limit checker
 * and page channel. A fake WebsocketEvents supplies a fixed list of two rides. The test waits
 * until the state shows two tabs with taking more allowed under BeltaLixConfig(true, 3). It then
 * checks that a tab change selects the matching ride and that TakeMore comes out as a single
 * OnTakeMore effect.
 */
package activeride.topbar

import activities.ActivityIdChannel
import activities.ActivitySlotAssigner
import activities.BeltaLixChecker
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import dratalio.state2.FillInfoAction
import dratalio.state2.ScreenEvent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.entity.BeltaLixConfig
import testutil.Fakes

/** With two rides running the top bar shows two tabs, a tab tap selects its ride, and "take another" is offered and forwarded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivityFeedViewModelTest {

    /**
     * Gson builds a ride from only an id and an Ordered status; every other field stays as Gson
     * leaves it when it is absent from the JSON.
     */
    private fun ride(id: String) = Gson().fromJson("""{"activityId":"$id","status":"Ordered"}""", WebsocketActivity::class.java)

    @Test
    fun aTabTapSelectsItsRideAndTakeAnotherIsForwarded() = runBlocking {
        val fakes = Fakes()
        // As ActiveRideModule builds it: one slot assigner, one page channel, the flag-driven rent limit.
        val vm = ActivityFeedViewModel(
            emojiInteractor = ActivitySlotAssigner(),
            websocketInteractor = fakes.fake<WebsocketEvents>("getActivities" to MutableStateFlow(listOf(ride("a1"), ride("a2")))),
            maxActivityCountInteractor = BeltaLixChecker(fakes.fake("getBeltaLixConfig" to BeltaLixConfig(true, 3)), fakes.fake()),
            pageInteractor = ActivityIdChannel(),
        )
        // One tab is expected per ride, so the test waits for two; with two rides and a config of
        // (true, 3), taking more is expected to be allowed.
        val bar = fakes.await(vm.state) { it.emojis.size == 2 }
        assertEquals(true, bar.isAllowTakeMore)

        // Tab indices are zero-based, so index 1 is the second ride, "a2".
        vm.onEvent(FillInfoAction.ChangeTab(1))
        fakes.await(vm.state) { it.selectedActivityId == "a2" }

        vm.onEvent(FillInfoAction.TakeMore)
        // The effect list must hold exactly OnTakeMore, so no other side effect may have been
        // emitted by this point.
        assertEquals(listOf(ScreenEvent.OnTakeMore), fakes.effects(vm))
    }
}
