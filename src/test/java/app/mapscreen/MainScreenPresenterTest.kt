/*
 * Sends events to MainScreenPresenter and records the two callbacks given to observeScreenState:
 * the one-off ShowActions in order, and the latest FeatureScreenEntity. After each onEvent the
 * main looper is idled so the presenter's posted work runs before anything is checked. The first
 * test opens and closes a vehicle card and follows the selection and padding. The second checks
 * that a nearby sheet closed earlier is not closed again when a card opens.
 */
package app.mapscreen

import android.os.Looper
import app.callbacks.MideMexSource
import app.websocket.mapping.WebsocketEvents
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.MutableStateFlow
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_main_screen.api.entity.CloseJaldeTix
import ru.altavan.feature_main_screen.api.entity.CloseTransportSheet
import ru.altavan.feature_main_screen.api.entity.ShowJaldeTix
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheet
import ru.altavan.feature_main_screen.impl.entity.feature_screen.FeatureScreenEntity
import ru.altavan.feature_main_screen.impl.entity.feature_screen.ShowAction
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon

/** A vehicle named by an NFC tag or link opens its card on the main screen, and closing it clears the selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainScreenPresenterTest {

    /**
     * Unlike the throwing fakes elsewhere, any call that answer does not cover returns Unit,
     * because a null answer is replaced by Unit rather than raising an error.
     */
    private inline fun <reified T> fake(noinline answer: (String) -> Any? = { null }): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, _ ->
            answer(method.name) ?: Unit
        } as T

    /**
     * The websocket gives empty flows for both activity streams, the flag repository proxy returns
     * null for every call, and MideMex always reports itself available.
     */
    private fun presenter() = MainScreenPresenter(
        fake<WebsocketEvents> { if (it == "getActivities" || it == "getPbActivities") MutableStateFlow(emptyList<Any>()) else null },
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FlagrConfigRepository::class.java)) { _, _, _ -> null } as FlagrConfigRepository,
        object : MideMexSource { override suspend fun isMideMexAvailable(forceUpdate: Boolean) = true },
    )

    @Test
    fun aTransportEventOpensItsCardAndCloseClearsIt() {
        val presenter = presenter()
        val actions = mutableListOf<ShowAction>()
        // Only the most recent state is kept, because each callback overwrites it.
        var state = FeatureScreenEntity()
        presenter.observeScreenState({ actions += it }, { state = it })

        // The event carries a vehicle id, a reference, the NFC background screen and a latitude
        // and longitude.
        presenter.onEvent(ShowTransportSheet("t-42", "REF", BackgroundScreen.NFC, 55.7, 37.6))
        shadowOf(Looper.getMainLooper()).idle()

        // One event yields two actions in this order: the sheet, with the id, reference and
        // background passed through, and then a camera move to 55.7, 37.6.
        assertEquals(
            listOf(ShowAction.ShowTransportSheet("t-42", "REF", BackgroundScreen.NFC), ShowAction.ChangeCameraPosition(55.7, 37.6)),
            actions,
        )
        assertEquals("t-42", state.transportId)
        assertEquals(SelectedMarker.Transport("t-42"), state.selectedMarker)
        // An open card switches the map buttons to the transport padding. Closing it restores the
        // default padding below.
        assertEquals(FeatureScreenEntity.TRANSPORT_MAP_BUTTONS_PADDING, state.mapButtonBottomPadding)

        // Cleared so the next assertion sees only what the close event produces.
        actions.clear()
        presenter.onEvent(CloseTransportSheet("t-42"))
        shadowOf(Looper.getMainLooper()).idle()

        // Closing yields only the close action, with no camera move.
        assertEquals(listOf<ShowAction>(ShowAction.CloseTransportSheet), actions)
        assertEquals(null, state.transportId)
        assertEquals(SelectedMarker.None, state.selectedMarker)
        assertEquals(FeatureScreenEntity.DEFAULT_BOTTOM_PADDING, state.mapButtonBottomPadding)
    }

    /** The nearby sheet, once closed, is not closed again when a vehicle's card opens next. */
    @Test
    fun aClosedNearbySheetIsNotClosedAgainByTheNextCard() {
        val presenter = presenter()
        val actions = mutableListOf<ShowAction>()
        // The state callback is ignored, because only the actions matter here.
        presenter.observeScreenState({ actions += it }, { })

        // Both events are sent before idling, so they are handled back to back.
        presenter.onEvent(ShowJaldeTix(VisiblePolygon()))
        presenter.onEvent(CloseJaldeTix)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(ShowAction.ShowJaldeTix(VisiblePolygon()), ShowAction.CloseJaldeTix), actions)

        actions.clear()
        // No reference and the Map background, so null references pass through unchanged.
        presenter.onEvent(ShowTransportSheet("t-42", null, BackgroundScreen.Map, 55.7, 37.6))
        shadowOf(Looper.getMainLooper()).idle()

        // Exact equality, so an extra CloseJaldeTix before the card's actions fails the test.
        assertEquals(
            listOf(ShowAction.ShowTransportSheet("t-42", null, BackgroundScreen.Map), ShowAction.ChangeCameraPosition(55.7, 37.6)),
            actions,
        )
    }
}
