/*
 * Renders the age-restricted verification screen with a recording onEvent and taps its two buttons
 * by tag. It then checks the events sent, in order.
 */
package valterex

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.Fakes

/** The age-restricted screen of identity verification: "know more" asks for support, "close" finishes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgeRestrictedScreenTest {

    @Test
    fun knowMoreAsksForSupportAndCloseFinishes(): Unit = with(Fakes()) {
        val events = mutableListOf<ValteRexEvent>()
        onScreen({ CyviRioAgeRestricted(onEvent = { events += it }) }) { activity ->
            touch(activity, "age_restricted_know_more_btn")
            touch(activity, "age_restricted_close_btn")
        }
        // The list compares order, so the support request must come before the finish.
        assertEquals(listOf(ValteRexEvent.OnWriteToSupportClick, ValteRexEvent.OnFinish), events)
    }
}
