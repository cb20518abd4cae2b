package notifications

import app.subscription5.SubscriptionRepository2
import app.subscription5.SubscriptionState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testutil.Fakes

/**
 * Subscription-state notices: the sheet takes the notice it was opened with, records it
 * as shown, and closing it closes the sheet. Nothing in the app opens this sheet yet (the main
 * screen's ShowNotificationSheet effect has no handler), so this runs at the view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationsSheetViewModelTest {

    @Test
    fun showsTheFreezeNoticeRecordsItAndDismissCloses() = runBlocking {
        val fakes = Fakes()
        val viewModel = NotificationsSheetViewModel(SubscriptionState.SubscriptionFreeze, fakes.fake<SubscriptionRepository2>())

        assertEquals(
            SubscriptionState.SubscriptionFreeze,
            withTimeout(5_000) { viewModel.container.stateFlow.first { it.notificationType != null } }.notificationType,
        )
        viewModel.onEvent(SheetAction.Show)
        fakes.idleUntil { "setShown()" in fakes.calls }

        viewModel.onEvent(SheetAction.Dismiss)
        assertEquals(SheetEffect.Closed, withTimeout(5_000) { viewModel.container.sideEffectFlow.first() })
    }
}
