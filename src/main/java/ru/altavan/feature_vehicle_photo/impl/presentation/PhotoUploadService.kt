/*
 * Uploads a batch of vehicle photos for an order from a foreground service, showing progress in a
 * notification. Each start command carries an order id and file paths, and launches its own
 * coroutine in a shared scope. Each photo is decoded, scaled, turned into a JPEG data URL and sent
 * through OrderingApi, with retries on network errors until a batch-wide deadline. Failures are
 * sent to the logger and the photo is skipped. A main-thread counter of running batches decides
 * when the service stops itself.
 */
package ru.altavan.feature_vehicle_photo.impl.presentation

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.graphics.BitmapFactory
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.resources.DrawableResources
import app.util3.BitmapLoader
import app.util3.ImageCompressor
import app.ordering3.OrderingApi
import api.result.ApiResult
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

class PhotoUploadService : Service(), KoinComponent {
    private val uploadRepository: OrderingApi by inject()
    private val logger: Logger by inject()
    /**
     * SupervisorJob keeps one failing batch coroutine from cancelling the other batches in the
     * same scope. onDestroy cancels it, which cancels every batch.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)
    // Counted on the main thread only: start commands arrive there and each batch counts down there.
    private var activeUploads = 0

    private fun cancelNotification() {
        NotificationManagerCompat.from(applicationContext).cancel(NOTIFICATION_ID)
    }

    private fun createNotificationChannel() {
        val channel = NotificationChannel(NOTIFICATION_CHANNEL, "Photo upload", NotificationManager.IMPORTANCE_DEFAULT)
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        notificationManager.createNotificationChannel(channel)
    }

    /**
     * Both branches build the same notification. Only API 26 and above first register the channel,
     * because NotificationChannel does not exist below that level. Recreating an existing channel
     * does not add a second one.
     */
    private fun buildNotification(photoAmount: Int, uploadedAmount: Int, indeterminate: Boolean) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            createNotificationChannel()
            NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
                .setProgress(photoAmount, uploadedAmount, indeterminate)
                .setSmallIcon(DrawableResources.notificationIcon)
                .setOngoing(true)
                .build()
        }
        else NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL)
                .setProgress(photoAmount, uploadedAmount, indeterminate)
                .setSmallIcon(DrawableResources.notificationIcon)
                .setOngoing(true)
                .build()

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * The service must enter the foreground with an indeterminate notification before any batch
     * starts. The camera service type is passed only on API 30 and above; older versions get 0.
     */
    override fun onCreate() {
        super.onCreate()
        val notificationType =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) ServiceInfo.FOREGROUND_SERVICE_TYPE_CAMERA
            else 0

        ServiceCompat.startForeground(this, NOTIFICATION_ID, buildNotification(0, 0, true), notificationType)
    }

    override fun onDestroy() {
        job.cancel()
        super.onDestroy()
    }

    /**
     * If either extra is missing, an IllegalStateException is thrown and caught below. The error
     * is logged on the scope and the service is asked to stop.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        try {
            if (intent == null) {
                stopSelf()
                return START_NOT_STICKY
            }

            val orderId = intent.getStringExtra(UPLOAD_ORDER_ID_PARAM)
                ?: throw IllegalStateException("Missing OrderId param")
            val photoFilePaths = intent.getStringArrayExtra(UPLOAD_PHOTO_FILE_PATHS)
                ?: throw IllegalStateException("Missing PhotoFilePaths param")

            // Each start command launches its own upload in the shared scope. The service is
            // stopped only when the last running batch finishes.
            activeUploads++
            scope.launch {
                uploadPhotos(orderId, photoFilePaths)
                // The counter is decremented back on Main, matching where it was incremented. For
                // example, two start commands raise it to 2, the first finished batch lowers it to
                // 1 with no stop, and the second brings it to 0 and calls stopSelf.
                withContext(Dispatchers.Main) { if (--activeUploads == 0) stopSelf() }
            }

        } catch (e: Exception) {
            scope.launch {
                logStartFailure(e)
            }
            stopSelf()
        }

        return START_STICKY
    }

    /**
     * Retries only on UnknownHostException, TimeoutException or SocketTimeoutException, waiting 3
     * s between attempts. Any other error is returned unchanged. The deadline is checked before
     * each wait, so one more attempt can start just before it passes.
     */
    private suspend fun uploadPhoto(
        orderId: String, photoEncoded: String, retryTimeoutTimestamp: Long
    ): ApiResult<Unit> {
        var uploadPhotoResult = uploadRepository.uploadPhoto(orderId, photoEncoded)

        while (uploadPhotoResult is ApiResult.ApiResultError) {
            val throwable = uploadPhotoResult.throwable
            if (throwable is UnknownHostException || throwable is TimeoutException || throwable is SocketTimeoutException) {
                if (System.currentTimeMillis() > retryTimeoutTimestamp)
                    return ApiResult.ApiResultError("No internet connection, retries timeout reached")

                // Network issue, retry after a delay
                delay(1000L * 3)

                uploadPhotoResult = uploadRepository.uploadPhoto(orderId, photoEncoded)
            } else {
                return uploadPhotoResult
            }
        }

        // Reached only once an attempt returned a non-error result.
        return ApiResult.ApiResultSuccess(Unit)
    }

    private suspend fun uploadPhotos(orderId: String, photoFilePaths: Array<String>) {
        // The deadline is computed once per batch and shared by all of its photos: 5 × 60 × 1000 =
        // 300000 ms after the batch starts. Time spent retrying an early photo shortens the time
        // left for later ones.
        val retryTimeoutTimestamp = System.currentTimeMillis() + (RETRY_TIMEOUT_MIN * 60 * 1000L)
        updateProgress(0, photoFilePaths.size)

        photoFilePaths.forEachIndexed { index, path ->
            val bitmap = if (File(path).exists()) BitmapFactory.decodeFile(path) else null
            if (bitmap == null) {
                logDecodeFailure()
                return@forEachIndexed
            }

            val resizedBitmap =
                BitmapLoader.scaleAndRotate(bitmap, PHOTO_BIGGEST_SIDE_SIZE, path).also {
                    // The decoded bitmap is recycled as soon as scaleAndRotate returns. Only
                    // resizedBitmap is used after this point.
                    bitmap.recycle()
                }

            val encodedBitmap = ImageCompressor.toJpegDataUrl(resizedBitmap)

            val uploadPhotoResult = uploadPhoto(orderId, encodedBitmap, retryTimeoutTimestamp)
            if (uploadPhotoResult is ApiResult.ApiResultError) {
                logServerError(uploadPhotoResult)
                // A failed upload is logged and the batch goes on with the next path.
                return@forEachIndexed
            }

            // Progress follows the position of the photo in the list
            updateProgress(index + 1, photoFilePaths.size)
        }

        // Short pause before the notification is removed
        delay(1000L)
        // Removes the notification shared with the foreground notification, since both use
        // NOTIFICATION_ID.
        cancelNotification()
    }

    /**
     * Updates are posted only while POST_NOTIFICATIONS is granted. Without it the batch continues
     * with no visible progress.
     */
    private fun updateProgress(uploadedAmount: Int, photosAmount: Int) {
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            notificationManager.notify(
                NOTIFICATION_ID, buildNotification(photosAmount, uploadedAmount, false)
            )
        }
    }

    private suspend fun logDecodeFailure() {
        logger.createErrorLog(PHOTO_UPLOAD_MESSAGE, "Failed to decode photo")
            .withAction("photo_upload")
            .withType("vehicle_photo")
            .send()
    }

    private suspend fun logServerError(result: ApiResult.ApiResultError) {
        // The log prefers the throwable, then the result message, then the fixed "Server error"
        // text. A status code is attached as a field when present.
        val loggable = result.throwable?.let { logger.createErrorLog(PHOTO_UPLOAD_MESSAGE, it) }
            ?: logger.createErrorLog(PHOTO_UPLOAD_MESSAGE, result.message ?: "Server error")
        result.statusCode?.let { code ->
            loggable.withField("status_code", code)
        }
        loggable
            .withAction("photo_upload")
            .withType("vehicle_photo")
            .send()
    }

    private suspend fun logStartFailure(e: Exception) {
        logger.createErrorLog(PHOTO_UPLOAD_SERVICE_MESSAGE, e)
            .withAction("photo_upload")
            .withType("vehicle_photo")
            .send()
    }

    companion object {
        /**
         * Passed to BitmapLoader.scaleAndRotate as the size bound for each photo.
         */
        const val PHOTO_BIGGEST_SIDE_SIZE = 1080f

        private const val NOTIFICATION_ID = 1
        private const val NOTIFICATION_CHANNEL = "PhotosUpload"
        private const val UPLOAD_ORDER_ID_PARAM = "UPLOAD_ORDER_ID"
        private const val UPLOAD_PHOTO_FILE_PATHS = "UPLOAD_PHOTO_FILE_PATHS"
        private const val RETRY_TIMEOUT_MIN = 5
        private const val PHOTO_UPLOAD_MESSAGE = "Photo upload failed"
        private const val PHOTO_UPLOAD_SERVICE_MESSAGE = "Photo upload start service failed"

        /**
         * The list becomes an array because onStartCommand reads it back with getStringArrayExtra.
         */
        fun createIntent(context: Context, orderId: String, photoFilePaths: List<String>) =
            Intent(context, PhotoUploadService::class.java).apply {
                putExtra(UPLOAD_ORDER_ID_PARAM, orderId)
                putExtra(UPLOAD_PHOTO_FILE_PATHS, photoFilePaths.toTypedArray())
            }
    }
}
