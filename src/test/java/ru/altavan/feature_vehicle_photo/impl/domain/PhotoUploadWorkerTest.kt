/*
 * Each test starts Koin with a fake OrderingApi whose uploadPhoto returns the given answer. It
 * then gives the worker an order id and an array of file paths as input data and runs doWork
 * directly. The fake's recorded calls, matched by their text prefix, show how many uploads went
 * out and with which arguments.
 */
package ru.altavan.feature_vehicle_photo.impl.domain

import android.graphics.Bitmap
import androidx.work.ListenableWorker
import androidx.work.workDataOf
import api.result.ApiResult
import app.ordering3.OrderingApi
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBitmapFactory
import testutil.Fakes

/** The background upload sends each ride-end photo of the order as a JPEG data URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhotoUploadWorkerTest {

    private val fakes = Fakes()
    private val application = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // upload starts Koin on every call, so each test calls it once and Koin is stopped here.
        stopKoin()
    }

    /**
     * Writes a real 40×30 JPEG to the same cache file each time, so repeated calls return one
     * path.
     */
    private fun photo() = File(application.cacheDir, "ride-end.jpg").apply {
        outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    private fun upload(vararg paths: String, answer: ApiResult<Unit> = ApiResult.ApiResultSuccess(Unit)): ListenableWorker.Result = runBlocking {
        startKoin { modules(module { single<OrderingApi> { fakes.fake<OrderingApi>("uploadPhoto" to answer) } }) }
        val input = workDataOf(
            PhotoUploadWorker.KEY_UPLOAD_ORDER_ID to "order-7",
            PhotoUploadWorker.KEY_UPLOAD_FILE_PATH to arrayOf(*paths),
        )
        PhotoUploadWorker(application, fakes.workerParameters(input)).doWork()
    }

    @Test
    fun eachPhotoIsUploadedForTheOrder() {
        val photo = photo()
        assertEquals(ListenableWorker.Result.success(), upload(photo.path, photo.path))
        val uploads = fakes.calls.filter { it.startsWith("uploadPhoto") }
        assertEquals(2, uploads.size)
        // The first upload's text is the failure message; every upload must carry the order id and
        // a base64 JPEG data URL.
        assertTrue(uploads.first(), uploads.all { it.startsWith("uploadPhoto(order-7,data:image/jpeg;base64,") })
    }

    @Test
    fun aFailedUploadIsRetried() {
        assertEquals(ListenableWorker.Result.retry(), upload(photo().path, answer = ApiResult.ApiResultError("down")))
    }

    @Test
    fun aMissingPhotoIsSkippedAndTheOthersUpload() {
        // Without this, Robolectric's bitmap decoding accepts unreadable data, and the missing
        // file would not count as missing.
        ShadowBitmapFactory.setAllowInvalidImageData(false)
        val missing = File(application.cacheDir, "deleted.jpg").path
        assertEquals(ListenableWorker.Result.success(), upload(missing, photo().path))
        // One upload for two paths: the missing file is skipped and the work still reports
        // success.
        assertEquals(1, fakes.calls.count { it.startsWith("uploadPhoto(order-7,") })
    }
}
