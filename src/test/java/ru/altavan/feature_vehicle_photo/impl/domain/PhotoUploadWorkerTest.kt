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
import testutil.Fakes

/** Job 13.3: the background upload sends each ride-end photo of the order as a JPEG data URL. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PhotoUploadWorkerTest {

    @After
    fun stop() {
        stopKoin()
    }

    @Test
    fun eachPhotoIsUploadedForTheOrder() = runBlocking {
        val fakes = Fakes()
        startKoin { modules(module { single<OrderingApi> { fakes.fake<OrderingApi>("uploadPhoto" to ApiResult.ApiResultSuccess(Unit)) } }) }
        val application = RuntimeEnvironment.getApplication()
        val photo = File(application.cacheDir, "ride-end.jpg").apply {
            outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        }
        val input = workDataOf(
            PhotoUploadWorker.KEY_UPLOAD_ORDER_ID to "order-7",
            PhotoUploadWorker.KEY_UPLOAD_FILE_PATH to arrayOf(photo.path, photo.path),
        )

        val worker = PhotoUploadWorker(application, fakes.workerParameters(input))
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        val uploads = fakes.calls.filter { it.startsWith("uploadPhoto") }
        assertEquals(2, uploads.size)
        assertTrue(uploads.first(), uploads.all { it.startsWith("uploadPhoto(order-7,data:image/jpeg;base64,") })
    }
}
