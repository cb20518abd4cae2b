/*
 * Ends a ride on a real ordering repository over the signed-in backend. Koin runs the rent-end
 * module and a test module whose rating router records the arguments it is opened with. The
 * activity gets camera permission and a container, the rent-end listener opens the photo step, and
 * the shoot and done buttons are tapped. The test waits until the rating opens with the order, the
 * vehicle number and the backend's first problem group. It then runs the upload service from the
 * intent the screen started and waits until the backend holds one photo for the order.
 */
package app.ride.photo

import android.Manifest
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.data.AppPreferences
import app.ordering3.OrderingApi
import app.rentend.RentEndModule
import buildinfo.BuildInfo
import geo.location.GeoLocationProvider
import kotlinx.coroutines.Dispatchers
import metrics.AppMetricLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rent.router.PresentRentRateRouter
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CapturePhotoParkingWarningConfig
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_ordering.impl.OrderingRepositoryImpl
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_rent_rate.api.CyroVoArgument
import ru.altavan.feature_rent_rate.api.SurveyCauseModel
import ru.altavan.feature_vehicle_photo.impl.presentation.PhotoUploadService
import testutil.Fakes
import testutil.SignedInBackend
import ui.transport.RentActionListener

/**
 * After the ride ends, the photo screen opens; a photo taken, then Done, is uploaded to the
 * backend and the ride rating opens with the backend's problem list.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VehiclePhotoTest {

    private val fakes = Fakes()
    private val signedIn = SignedInBackend(fakes)
    /**
     * Set by the router below when the rating opens; the test waits for it to leave null.
     */
    private var rating: CyroVoArgument? = null
    /**
     * Id of the activity's container view, also answered as the BuildInfo priority.
     */
    private val container = 0x7f0a7001

    @After
    fun tearDown() {
        // Clears the global Koin context for the next test, then stops the backend.
        stopKoin()
        signedIn.stop()
    }

    @Test
    fun aPhotoTakenThenDoneIsUploadedAndTheRatingOpens() {
        // Sends orders through the signed-in backend's client and endpoints.
        val ordering = OrderingRepositoryImpl(signedIn.httpClient, signedIn.endpoints, Dispatchers.IO, fakes.fake<AppPreferences>(), signedIn.flags)
        startKoin {
            modules(RentEndModule().module, module {
                single<OrderingApi> { ordering }
                single<AppPreferences> { fakes.fake("getTestToggle" to null) }
                single<FlagrConfigRepository> { fakes.fake("getCapturePhotoParkingWarningConfig" to CapturePhotoParkingWarningConfig(false)) }
                single<AppMetricLogger> { fakes.fake() }
                single<ProfileRepository> { fakes.fake() }
                single<GeoLocationProvider> { fakes.fake() }
                single<Logger> { fakes.logger() }
                single<BuildInfo> { fakes.fake("getPriority" to container) }
                single<PresentRentRateRouter> {
                    object : PresentRentRateRouter {
                        /**
                         * Only the rating is recorded; the survey call does nothing.
                         */
                        override fun openCyroVo(fragmentManager: FragmentManager, arguments: CyroVoArgument) { rating = arguments }
                        override fun openSurvey(fragmentManager: FragmentManager, argument: SurveyCauseModel) = Unit
                    }
                }
            })
        }
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // Granted on the application before setup() creates and resumes the activity.
        shadowOf(controller.get().application).grantPermissions(Manifest.permission.CAMERA)
        val activity = controller.setup().get()
        activity.setContentView(FrameLayout(activity).apply { id = container })

        // The rent-end sheet opens the photo step through the listener Koin gives it.
        GlobalContext.get().get<RentActionListener>()
            .showAcquiring(activity.supportFragmentManager, "o-7", TransportType.Scooter, "S-123", "12 min", "3 km")
        fakes.tap(activity, "RentEndVehicleCaptureShootButton")
        fakes.tap(activity, "RentEndVehicleCaptureDoneButton")
        fakes.idleUntil { rating != null }
        // The order id and the vehicle number come from showAcquiring; the first problem group's
        // title comes from the backend.
        assertEquals(listOf("o-7", "S-123", "Vehicle"), rating!!.let { listOf(it.orderId, it.transportNumber, it.avaliableUserProblemsDomain?.problemGroups?.first()?.title) })

        // The screen handed the photo to the upload service, which sends it to the backend.
        val upload = shadowOf(activity.application).nextStartedService
        // Robolectric records started services without running them, so the test builds the
        // service from that intent and delivers one start command, with flags 0 and start id 1.
        Robolectric.buildService(PhotoUploadService::class.java, upload).create().startCommand(0, 1)
        val state = signedIn.backend.state
        // Reads the backend's photos under the state's monitor until order o-7 has exactly one.
        fakes.idleUntil { synchronized(state) { state.orderPhotos["o-7"]?.size == 1 } }
    }
}
