package cardselect

import app.cardselect.CardSelectSheet
import backend.BackendState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.feature_card_select.api.entity.CardSelectSheetArgument
import testutil.AppStartRunner
import testutil.StartedApp

/** The card-select sheet from the app's start, signed in, opened as the payment deep link opens it. */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class CardSelectStartTest {
    private val app = StartedApp()

    @After
    fun stop() = app.stop()

    /** Job 9.2: with a card bound, the payment deep link's card-select sheet opens over the main screen. */
    @Test
    fun paymentLinkOpensTheCardSelectSheet() {
        app.start(signedIn = true)
        // With no card bound the sheet goes straight to binding one (PaymentMethodsStartTest); with one it lists it.
        synchronized(app.backend.state) {
            app.backend.state.users.values.single().cards += BackendState.Card("card-1", "424242******4242", "Visa", "QuasaVia", true)
        }
        // Shown from the activity's scope, as the screens do (the sheet switches to the main thread).
        app.activity.lifecycleScope.launch {
            app.koin.get<CardSelectSheet>().show(
                app.activity, CardSelectSheetArgument(showBinding = true, entryPoint = "default"), app.activity.supportFragmentManager,
            )
        }
        app.idleUntil { "CardSelectDialog" in app.fragments() }
        app.assertNoCrash()
    }
}
