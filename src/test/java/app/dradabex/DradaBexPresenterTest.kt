/*
 * Drives a DradaBexPresenter built over fake zones-API answers through its creation, then photo,
 * map and vehicle taps, and checks three outputs: the state it publishes, the effects it queues
 * and the map actions it sends. The parking JSON is parsed once per test instance. The same object
 * serves as the fake API's answer and as the source of the expected gallery argument. The listener
 * appends to sent. Each step waits on the state before asserting, because the presenter's work
 * runs on Dispatchers.IO.
 */
package app.dradabex

import actions.MapAction
import api.result.ApiResult
import app.fragment.callbacks.PayEventListener
import app.zones.ZonesApi
import com.google.gson.Gson
import feature.parking.sheet.DradaBexLoader
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.data_zones.api.entity.ParkingResponse
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheetFromParking
import testutil.Fakes

/** The loader's rules (an e-bike stands among the bikes; a vehicle's tap carries the parking's vehicle count); the card itself runs from the start in MainScreenStartTest. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DradaBexPresenterTest {

    /**
     * Three transports: two scooters, only the first with a displayedIdentifier, and one e-bike
     * between them. There are two image URLs, so the second photo sits at index 1.
     */
    private val parking = Gson().fromJson(
        """{"data":{"id":"p-7","description":"By the fountain","imageUrls":["https://img/a.jpg","https://img/b.jpg"],
            "transports":[{"identifier":"100001","displayedIdentifier":"1001","type":"Scooter"},
                          {"identifier":"200001","type":"EBike"},{"identifier":"100002","type":"Scooter"}]}}""",
        ParkingResponse::class.java,
    )

    /**
     * Collects every MapAction the card hands to its listener, from whichever thread the presenter
     * calls it on.
     */
    private val sent = mutableListOf<MapAction>()

    /** The card as TripModule builds it, with its DradaBexLoader over the zones API. */
    private fun Fakes.card(answer: ApiResult<ParkingResponse>) = DradaBexPresenter(
        "p-7", 55.75, 37.61, false,
        DradaBexLoader(fake<ZonesApi>("getParkingZones" to answer), fake("getRefreshToken" to "https://files/")),
        fake(), object : PayEventListener { override fun onEvent(event: MapAction) { sent += event } }, Dispatchers.IO, logger(),
    )

    @Test
    fun loadsTheParkingThenOpensAPhotoAVehicleAndTheRoute(): Unit = with(Fakes()) {
        val card = card(ApiResult.ApiResultSuccess(parking))
        card.onEvent(DradaBexEvent.OnCreate)
        // Waits until loading is over and the description is filled, so the lists below come from
        // the loaded parking and not from the initial state.
        val shown = await(card.state) { !it.isLoading && it.description != null }
        // The first scooter shows as 1001, its displayedIdentifier. The second has none and keeps
        // its identifier, 100002. The e-bike is not in this list.
        assertEquals(listOf("1001", "100002"), shown.scooterList.map { it.identifier })
        assertEquals(listOf("200001"), shown.bikeList.map { it.identifier })
        // calls records each fake method invoked with its arguments, so this proves the parking id
        // reached the API.
        assertTrue("getParkingZones(p-7)" in calls)

        card.onEvent(DradaBexEvent.OnPhotoClicked("https://img/b.jpg"))
        card.onEvent(DradaBexEvent.OnShowMapClick)
        // Both taps only queue effects. Waiting for two pending effects keeps the list from being
        // read before the second is added.
        await(card.state) { (pendingEffects(card) as List<*>).size == 2 }
        // b.jpg is at index 1 of imageUrls, so the gallery opens on it. The map effect carries the
        // coordinates given to the card's constructor.
        assertEquals(
            listOf(DradaBexEffect.ShowImageGallery(ImageGalleryArgument(parking.parkingData!!.imageUrls!!, 1)), DradaBexEffect.ShowMapApp(55.75, 37.61)),
            pendingEffects(card),
        )

        card.onEvent(DradaBexEvent.OnTransportClicked("100002"))
        await(card.state) { sent.isNotEmpty() }
        // The last field is 3, the count of all the parking's transports including the e-bike, not
        // just the two scooters.
        assertEquals(listOf(ShowTransportSheetFromParking("100002", "p-7", 55.75, 37.61, 3)), sent)
    }
}
