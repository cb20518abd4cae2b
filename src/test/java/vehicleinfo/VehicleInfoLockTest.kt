/*
 * Shows VehicleInfoView for a view model fed by a MutableStateFlow of two bike rides: ride 1 with
 * a code lock "4321" and ride 2 with a two-in-one lock "7788". Its fake ordering API answers
 * pauseRent and cancelOrder with success. The view is composed in a ComposeView set as the content
 * of a Robolectric FragmentActivity. The test reads texts from the unmerged semantics tree and
 * taps by invoking a node's OnClick action. The test switches the selected ride through the
 * ActivityIdChannel, then rewrites the flow to move ride 2 from Ordered to Waiting. Each step
 * waits on the fakes' call log.
 */
package vehicleinfo

import activities.ActivityIdChannel
import activities.ActivitySlotAssigner
import activities.ActivityStatusMapper
import activities.BonusesProfileLoader
import activities.ChargeLevelMapper
import activities.OrderingActions
import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import api.result.ApiResult
import app.ordering3.OrderingApi
import app.websocket.mapping.WebsocketEvents
import com.google.gson.Gson
import help.HelpDialogLauncher
import java.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.ChargeConfig
import ru.altavan.data_ordering.api.entity.LockType
import testutil.Fakes
import walletrouter.WalletRouter

/**
 * The ride panel's vehicle block shows the code of the ride's code lock.
 * A two-in-one lock shows as a toggle; a tap closes it while riding and opens it while the ride waits.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VehicleInfoLockTest {

    /**
     * One Fakes serves both the view model's fakes and the test's with(fakes), so calls made
     * through the view model reach the same call log the test waits on.
     */
    private val fakes = Fakes()

    /**
     * transportIdentifier is "20000" plus the ID. The JSON lock type "Twoinone" is read as
     * LockType.TwoInOne, as the assert on ride 2 requires.
     */
    private fun ride(id: String, status: String, lockType: String, lockCode: String) = Gson().fromJson(
        """{"activityId":"$id","status":"$status","transportType":"Bike","transportIdentifier":"20000$id","lockType":"$lockType","lockCode":"$lockCode"}""",
        WebsocketActivity::class.java,
    )

    /**
     * Being a MutableStateFlow, assigning a new list later changes the rides the view model sees
     * during the test.
     */
    private val rides = MutableStateFlow(listOf(ride("1", "Ordered", "Code", "4321"), ride("2", "Ordered", "Twoinone", "7788")))
    private val pages = ActivityIdChannel()

    /** The vehicle block as ActiveRideModule builds it, its lock calls answered by [ordering]. */
    private val vm = ActiveRideViewModel(
        fakes.fake<WebsocketEvents>("getActivities" to rides), pages,
        ChargeLevelMapper(fakes.fake<FlagrConfigRepository>("getChargeConfig" to ChargeConfig())), ActivityStatusMapper(), ActivitySlotAssigner(),
        BonusesProfileLoader(fakes.fake()),
        OrderingActions(fakes.fake<OrderingApi>("pauseRent" to ApiResult.ApiResultSuccess(Unit), "cancelOrder" to ApiResult.ApiResultSuccess(Unit))),
    )

    /** VehicleInfoView, as the ride panel shows it, in a fragment of a started activity. */
    private fun show(): ComposeView {
        // setup() takes the activity to the resumed state, and commitNow attaches the fragment
        // before VehicleInfoView is given it.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        activity.supportFragmentManager.beginTransaction().add(fragment, "ride").commitNow()
        return ComposeView(activity).apply {
            // The ComposeView must be in the activity's window before it composes. Without this,
            // the semantics tree stays empty.
            activity.setContentView(this)
            setContent { VehicleInfoView(fragment, vm, fakes.fake<WalletRouter>(), fakes.fake<HelpDialogLauncher>()) }
        }
    }

    private fun nodes(view: ComposeView): List<SemanticsNode> {
        // Runs the main looper's tasks due within the next 50 ms, so pending recomposition and
        // layout finish before the tree is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // The ComposeView's first child is the Compose root. Unmerged nodes keep each text on its
        // own node, so a text shows up once.
        return (view.getChildAt(0) as RootForTest).semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
    }

    /**
     * Flattens the Text values of all nodes; a node without Text adds nothing.
     */
    private fun texts(view: ComposeView) = nodes(view).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun tapText(view: ComposeView, text: String) {
        // first throws if no node shows the text, and reading OnClick throws if that node has no
        // click action, so a missing control fails the test there.
        val node = nodes(view).first { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } }
        node.config[SemanticsActions.OnClick].action!!()
    }

    @Test
    fun aCodeLockShowsItsCodeAndATwoInOneLockTogglesByTheRideStatus(): Unit = with(fakes) {
        val screen = show()
        runBlocking { pages.emitActivityId("1") }
        assertEquals(LockType.Code, await(vm.state) { it.transportIdentifier == "200001" }.lockType)
        // Waits on the drawn text as well, since the state can change before Compose redraws.
        idleUntil { "4321" in texts(screen) }

        runBlocking { pages.emitActivityId("2") }
        val twoInOne = await(vm.state) { it.transportIdentifier == "200002" }
        assertEquals(LockType.TwoInOne to "7788", twoInOne.lockType to twoInOne.lockCode)
        idleUntil { "twoInOneLockUnchecked" in texts(screen) }
        // Selecting ride 2 must remove ride 1's code, not add a second block.
        assertTrue("4321" !in texts(screen))

        // Riding: the tap asks the backend to close the lock.
        tapText(screen, "twoInOneLockUnchecked")
        // The fake logs the call with the lock code as its argument, so "pauseRent(7788)" ties the
        // call to ride 2.
        idleUntil { "pauseRent(7788)" in calls }

        // Waiting: the lock shows closed and the tap opens it.
        rides.value = listOf(ride("1", "Ordered", "Code", "4321"), ride("2", "Waiting", "Twoinone", "7788"))
        idleUntil { "twoInOneLockChecked" in texts(screen) }
        tapText(screen, "twoInOneLockChecked")
        idleUntil { "cancelOrder(7788)" in calls }
    }
}
