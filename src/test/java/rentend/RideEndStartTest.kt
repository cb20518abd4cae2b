package rentend

import android.Manifest
import android.location.Location
import androidx.work.WorkManager
import app.cyrovo.CyroVoBottomSheet
import app.cyrovo.CyroVoViewModel
import app.resources.DrawableResources
import backend.BackendState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.altavan.app.App
import ru.altavan.data_subscription.api.entity.SubscriptionRepository
import ru.altavan.data_subscription.impl.SubscriptionRepositoryImpl
import ru.altavan.feature_rent_end.impl.domain.SubscriptionUpdateWorker
import ru.altavan.feature_vehicle_photo.impl.presentation.PhotoUploadService
import testutil.AppStartRunner
import testutil.StartedApp
import testutil.allFragments
import testutil.allTexts
import testutil.allowLocation
import testutil.lastKnownLocation
import testutil.tapTag
import testutil.tapText

/**
 * Ending a ride from the app's start, signed in with a scooter ride under way at a parking: the panel's
 * finish button, the rent-end sheet, the parking photo, its upload and the rating.
 */
@RunWith(AppStartRunner::class)
@Config(application = App::class)
class RideEndStartTest {
    private val app = StartedApp()
    private val phone = "+79990001122"
    private val state get() = app.backend.state

    @After
    fun stop() = app.stop()

    private fun startRiding(vehicle: String = "100001") {
        synchronized(state) {
            state.activities += BackendState.Activity("ride-3", phone, state.vehicles.getValue(vehicle), "Ordered", state.clock(), startedAt = state.clock())
        }
        allowLocation()
        lastKnownLocation()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        app.start(signedIn = true)
        app.idleUntil(90) { "completeRide" in app.allTexts() }
    }

    /** Finishes the ride from the panel through the rent-end sheet's photo button; the backend's order id. */
    private fun endRide(): String {
        app.tapText("completeRide")
        app.tapText("take_photo_button")
        app.idleUntil { synchronized(state) { state.user(phone).orders.isNotEmpty() } }
        return synchronized(state) { state.user(phone).orders.single().id }
    }

    /** Takes the parking photo and sends it (Done). */
    private fun takePhoto() {
        app.idleUntil { "VehiclePhotoContainerFragment" in app.allFragments() }
        app.tapTag("RentEndVehicleCaptureShootButton")
        app.tapTag("RentEndVehicleCaptureDoneButton")
    }

    /** The finish button checks the parking (order/verify), the rent-end sheet ends the order, and the ride is over. */
    @Test
    fun theRentEndSheetEndsTheRide() {
        startRiding()
        endRide()
        synchronized(state) {
            assertEquals("100001", state.user(phone).orders.single().vehicle.identifier)
            assertEquals(emptyList<BackendState.Activity>(), state.activities)
        }
        app.idleUntil { "VehiclePhotoContainerFragment" in app.allFragments() }
    }

    /** Away from a parking (order/verify: FarForParking) the finish button opens the rent-end type dialog; closing it keeps the ride. */
    @Test
    fun awayFromAParkingTheDialogKeepsTheRide() {
        synchronized(state) { state.vehicles.getValue("100001").locationState = "FarForParking" }
        startRiding()
        app.tapText("completeRide")
        app.idleUntil { "outsideZoneTitle" in app.allTexts() }
        app.tapText("parkingZoneCancelButton")
        app.idleUntil { "RentEndTypeDialog" !in app.allFragments() }
        synchronized(state) {
            assertEquals(1, state.activities.size)
            assertEquals(emptyList<BackendState.Order>(), state.user(phone).orders)
        }
    }

    /** The parking photo taken after the ride is handed to the upload service, which sends it for the order. */
    @Test
    fun theParkingPhotoIsUploadedForTheOrder() {
        startRiding()
        val order = endRide()
        takePhoto()
        val upload = shadowOf(app.activity.application).nextStartedService
        Robolectric.buildService(PhotoUploadService::class.java, upload).create().startCommand(0, 1)
        app.idleUntil { synchronized(state) { state.orderPhotos[order]?.size } == 1 }
    }

    /** The ride ended, WorkManager runs the subscription refresh: the app's cache then holds the backend's subscriptions. */
    @Test
    fun theEndedRideRefreshesTheSubscriptions() {
        startRiding()
        synchronized(state) { state.user(phone).subscriptions += BackendState.Subscription("sub-plus", "plus", "Month", "Active", 29900) }
        endRide()
        val cache = (app.koin.get<SubscriptionRepository>() as SubscriptionRepositoryImpl).userSubscriptions
        app.idleUntil { cache.value?.map { it.id } == listOf("sub-plus") }
        // WorkManager outlives the test in this JVM: the work is let finish before the next test starts.
        val work = WorkManager.getInstance(app.activity)
        app.idleUntil { work.getWorkInfosByTag(SubscriptionUpdateWorker::class.java.name).get().all { it.state.isFinished } }
    }

    /**
     * After a bike ride's photo, the rating opens with the backend's ratings as tiles in the mapper's
     * order (reversed) with the bike's icons; the one chosen is sent for the order.
     */
    @Test
    fun theRideIsRated() {
        startRiding("200001")
        val order = endRide()
        takePhoto()
        val sheet = app.awaitFragment<CyroVoBottomSheet>()
        app.idleUntil { "Good" in app.allTexts() }
        assertEquals(listOf("Good", "Normal", "Bad"), app.allTexts().filter { it in setOf("Good", "Normal", "Bad") })
        assertEquals(
            listOf(DrawableResources.bikeRatingGood, DrawableResources.bikeRatingNormal, DrawableResources.bikeRatingBad),
            app.viewModelOf<CyroVoViewModel>(sheet).getStateFlow().value.ratings.map { it.image },
        )
        app.tapText("Good")
        app.tapTag("CyroVoSendButton")
        app.idleUntil { synchronized(state) { state.vehicleFeedback.isNotEmpty() } }
        assertEquals(order, synchronized(state) { state.vehicleFeedback.single()["orderId"].asString })
    }
}
