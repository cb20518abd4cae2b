/*
 * Runs as a WorkManager coroutine job that reads an order id and an array of file paths from its
 * input data. It decodes, scales and JPEG-encodes each photo, then uploads it through the
 * Koin-injected OrderingApi. A progress notification is shown before the loop, refreshed after
 * each successful upload, and cancelled on every return that follows it. A missing order id fails
 * at once, a missing path array counts as success, and an upload error asks WorkManager to retry.
 */
package ru.altavan.feature_vehicle_photo.impl.domain

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters

import app.resources.DrawableResources

import app.util3.BitmapLoader
import app.util3.ImageCompressor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import app.ordering3.OrderingApi
import api.result.ApiResult

internal class PhotoUploadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params), KoinComponent {

    private val dependency: OrderingApi by inject()
    /**
     * Used only to create the channel; posting and cancelling go through
     * NotificationManagerCompat.
     */
    private val notificationManager =
        appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    companion object {
        /**
         * The enqueuing code must use these keys; the file path key holds a string array, not a
         * single string.
         */
        const val KEY_UPLOAD_ORDER_ID = "KEY_UPLOAD_ORDER_ID"
        const val KEY_UPLOAD_FILE_PATH = "KEY_UPLOAD_FILE_PATH"
        private const val NOTIFICATION_CHANNEL_ID = "23"
        private const val NOTIFICATION_CHANNEL_NAME = "Photo upload"
        private const val NOTIFICATION_ID = 1
    }

    /**
     * NotificationChannel exists only from API 26, so callers guard this with an SDK check;
     * re-creating a channel with the same id does not duplicate it.
     */
    private fun createNotificationChannel(context: Context) {
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_ID,
            NOTIFICATION_CHANNEL_NAME,
            NotificationManager.IMPORTANCE_DEFAULT
        )
        notificationManager.createNotificationChannel(channel)
    }

    override suspend fun doWork(): Result {
        val orderId = inputData.getString(KEY_UPLOAD_ORDER_ID) ?: return Result.failure()
        val paths = inputData.getStringArray(KEY_UPLOAD_FILE_PATH)

        // With three paths this shows a bar at 0 of 3; with no array it shows 0 of 0 before being
        // dismissed below.
        showProgressNotification(progress = 0, pathsSize = paths?.size ?: 0)

        paths ?: run {
            dismissNotification()
            return Result.success()
        }

        // Each photo is scaled, encoded and uploaded; progress is updated after every upload
        paths.forEachIndexed { index, path ->
            val bitmap = BitmapFactory.decodeFile(path) ?: return@forEachIndexed
            // A file that cannot be decoded makes decodeFile return null, and that photo is
            // skipped so the rest still upload.
            val scaledBitmap = BitmapLoader.scaleAndRotate(bitmap, 1080f, path!!)
            val encodedPhoto = ImageCompressor.toJpegDataUrl(scaledBitmap)
            // A failed upload ends the run for WorkManager to retry, which sends the photos again.
            if (dependency.uploadPhoto(orderId, encodedPhoto) is ApiResult.ApiResultError) {
                dismissNotification()
                return Result.retry()
            }

            // Progress counts uploads done, so after the second of three photos the bar reads 2 of
            // 3.
            showProgressNotification(index + 1, paths.size)
        }

        dismissNotification()
        return Result.success()
    }

    private fun showProgressNotification(progress: Int, pathsSize: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(applicationContext)
        }

        val notificationManager = NotificationManagerCompat.from(applicationContext)

        // Without the permission nothing is posted, but the upload still runs to the end.
        if (ContextCompat.checkSelfPermission(
                applicationContext,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Ongoing keeps the user from swiping it away, so it stays until dismissNotification
            // cancels the same id.
            val notification = NotificationCompat.Builder(applicationContext, NOTIFICATION_CHANNEL_ID)
                .setProgress(pathsSize, progress, false)
                .setSmallIcon(DrawableResources.notificationIcon)
                .setOngoing(true)
                .build()
            notificationManager.notify(NOTIFICATION_ID, notification)
        }
    }

    private fun dismissNotification() {
        val notificationManager = NotificationManagerCompat.from(applicationContext)
        // Cancelling is harmless when nothing was posted, such as when permission was denied.
        notificationManager.cancel(NOTIFICATION_ID)
    }
}
