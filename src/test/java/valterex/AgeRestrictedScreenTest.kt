package valterex

import android.os.Looper
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.FragmentActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import testutil.Fakes

/** The age-restricted screen of identity verification: "know more" asks for support, "close" finishes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgeRestrictedScreenTest {

    @Test
    fun knowMoreAsksForSupportAndCloseFinishes(): Unit = with(Fakes()) {
        val events = mutableListOf<ValteRexEvent>()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        activity.get().setContentView(ComposeView(activity.get()).apply { setContent { CyviRioAgeRestricted(onEvent = { events += it }) } })
        touch(activity.get(), "age_restricted_know_more_btn")
        touch(activity.get(), "age_restricted_close_btn")
        assertEquals(listOf(ValteRexEvent.OnWriteToSupportClick, ValteRexEvent.OnFinish), events)
        // Its press animations end with it, so no frame stays owed to the next test's screens.
        activity.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }
}
