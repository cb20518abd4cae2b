/*
 * Shows a live camera preview and binds the caller's ImageCapture use case to the same camera and
 * lifecycle. The provider future is obtained once through remember. The AndroidView factory
 * creates a PreviewView and, once the future completes on the main executor, builds the preview,
 * picks a lens and binds both use cases to the current lifecycle owner.
 */
package app.vehiclephoto

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat

@Composable
fun CameraView(imageCapture: ImageCapture) {
    // No camera is available in previews.
    if (LocalInspectionMode.current) return

    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    // remember keeps one provider future across recompositions instead of requesting a new one
    // each time.
    val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }

    AndroidView(
        factory = { ctx ->
            val previewView = PreviewView(ctx)
            val mainExecutor = ContextCompat.getMainExecutor(ctx)
            cameraProviderFuture.addListener(
                {
                    // get() runs inside the completion listener, so the future is already done
                    // here.
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build().also {
                        it.setSurfaceProvider(previewView.surfaceProvider)
                    }
                    // Prefer the back camera, fall back to the front one.
                    val selectorBuilder = CameraSelector.Builder()
                    // If neither check passes, the selector is built with no lens requirement.
                    if (cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA)) {
                        selectorBuilder.requireLensFacing(CameraSelector.LENS_FACING_BACK)
                    } else if (cameraProvider.hasCamera(CameraSelector.DEFAULT_FRONT_CAMERA)) {
                        selectorBuilder.requireLensFacing(CameraSelector.LENS_FACING_FRONT)
                    }
                    val cameraSelector = selectorBuilder.build()
                    // unbindAll releases use cases already bound on the process-wide provider, so
                    // running the factory again does not stack a second preview and capture.
                    cameraProvider.unbindAll()
                    cameraProvider.bindToLifecycle(lifecycleOwner, cameraSelector, preview, imageCapture)
                },
                mainExecutor,
            )
            previewView
        },
        modifier = Modifier.fillMaxSize(),
    )
}
