// Stand-in for the pay SDK's camera card reader (a device SDK that no registry serves): only the
// members this app calls. It recognises nothing; the camera is available when the device has one (its
// package manager's camera feature).
package ru.telvolin.cameracardreader

import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleOwner

class MTSCameraCardReader {
    private var torch = false
    private var callback: MTSCameraCardReaderCallback? = null

    fun startRecognition(owner: LifecycleOwner, callback: MTSCameraCardReaderCallback, preview: MTSCameraCardReaderView) {
        this.callback = callback
    }

    fun stopRecognition() {
        callback = null
    }

    fun torchON() {
        torch = true
    }

    fun torchOFF() {
        torch = false
    }

    companion object {
        @JvmStatic
        fun isCameraAvailable(context: Context): Boolean =
            context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
    }
}
