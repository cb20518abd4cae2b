package app.ride.photo

import android.content.Context
import android.graphics.Bitmap
import org.robolectric.RuntimeEnvironment
import api.result.ApiResult
import app.data.AppPreferences
import app.ordering3.OrderingApi
import com.google.gson.Gson
import geo.location.GeoLocationProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import metrics.AppMetricLogger
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.data_ordering.api.entity.AvailableUserProblemsResponse
import ru.altavan.data_ordering.impl.OrderingRepositoryImpl
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_vehicle_photo.impl.presentation.PhotoUploadService
import testutil.Fakes
import testutil.SignedInBackend

/** Job 6.2: a photo taken, then Done, uploads it to the backend and opens the ride rating. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VehiclePhotoJobTest {

    private val fakes = Fakes()
    private val signedIn = SignedInBackend(fakes)

    @After
    fun tearDown() {
        stopKoin()
        signedIn.stop()
    }

    @Test
    fun aPhotoTakenThenDoneIsUploadedAndTheRatingOpens() {
        val context: Context = RuntimeEnvironment.getApplication()
        val photo = File(context.filesDir, "20261214_101500.jpg")
        photo.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        val ordering = OrderingRepositoryImpl(signedIn.httpClient, signedIn.endpoints, Dispatchers.IO, fakes.fake<AppPreferences>(), signedIn.flags)
        val problems = Gson().fromJson("""{"problemGroups":[{"id":"p1","title":"Brakes"}]}""", AvailableUserProblemsResponse::class.java)
        val viewModel = CompleteRidePhotoViewModel(
            "o-7", TransportType.Scooter, "S-123", "12 min", "3 km",
            fakes.fake<AppPreferences>("getTestToggle" to null),
            fakes.fake<OrderingApi>("getAvailableProblems" to ApiResult.ApiResultSuccess(problems)),
            fakes.fake<AppMetricLogger>(), fakes.fake<FlagrConfigRepository>(), fakes.fake<ProfileRepository>(), fakes.fake<GeoLocationProvider>(),
        )

        viewModel.handleEvent(CameraEvent.InitData(hasPermission = false))
        viewModel.handleEvent(CameraEvent.ImageSaved(photo.path))
        fakes.await(viewModel.state) { it.isDoneButtonVisible }
        viewModel.handleEvent(CameraEvent.DoneClicked)
        fakes.await(viewModel.state) { (fakes.pendingEffects(viewModel) as List<*>).any { it is VehiclePhotoEffect.ShowCyroVo } }
        val effects = fakes.pendingEffects(viewModel) as List<*>
        val upload = effects.filterIsInstance<VehiclePhotoEffect.UploadPhotos>().single()
        assertEquals(VehiclePhotoEffect.UploadPhotos("o-7", listOf(photo.path)), upload)
        val rating = effects.filterIsInstance<VehiclePhotoEffect.ShowCyroVo>().single().argument
        assertEquals("o-7" to "Brakes", rating.orderId to rating.avaliableUserProblemsDomain?.problemGroups?.single()?.title)

        // The screen hands the upload effect to the photo service, which sends each photo.
        startKoin { modules(module { single<OrderingApi> { ordering }; single<Logger> { fakes.logger() } }) }
        Robolectric.buildService(PhotoUploadService::class.java, PhotoUploadService.createIntent(context, upload.orderId, upload.photosFilePaths))
            .create().startCommand(0, 1)
        val state = signedIn.backend.state
        repeat(500) { if (synchronized(state) { state.orderPhotos["o-7"] } == null) Thread.sleep(10) }
        val sent = synchronized(state) { state.orderPhotos["o-7"] }
        assertEquals(1, sent?.size)
        assertTrue(sent!!.single().isNotEmpty())
    }
}
