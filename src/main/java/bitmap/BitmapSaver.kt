/*
 * Decodes a base64 image and writes it as a PNG under a unique timestamped name in the app's
 * internal files directory, running on the injected dispatcher. Success yields the file, and any
 * exception becomes an error result that carries its message.
 */
package bitmap

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import api.result.ApiResult
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BitmapSaver(
    private val dispatcher: CoroutineDispatcher,
    private val application: Application
) {

    suspend fun saveBase64Image(base64String: String): ApiResult<File> =
        withContext(dispatcher) {
            try {
                val decodedBytes = Base64.decode(base64String, Base64.DEFAULT)
                // For bytes that cannot be decoded this is null, so compress below throws, the
                // file is deleted, and the call ends as an error.
                val bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.size)
                // Second-precision names, for example 20240101_120000.png; a later save in the
                // same second gets a numbered suffix so it does not reuse an existing file.
                val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
                val fileName = "$timeStamp.png"
                var file = File(application.filesDir, fileName)
                var suffix = 1
                // createNewFile creates the file atomically and returns false if the name is
                // taken, so the loop tries _1, then _2, until it reserves a free name.
                while (!file.createNewFile()) {
                    file = File(application.filesDir, "${timeStamp}_${suffix++}.png")
                }
                try {
                    val outputStream: OutputStream = FileOutputStream(file)
                    outputStream.use {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                        outputStream.flush()
                    }
                } catch (writeError: Exception) {
                    // Removes the empty or partly written file before rethrowing to the outer
                    // catch.
                    file.delete()
                    throw writeError
                }
                ApiResult.ApiResultSuccess(file)
            } catch (error: Exception) {
                ApiResult.ApiResultError(message = error.message)
            }
        }
}
