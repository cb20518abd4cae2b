/*
 * Creates a SurfaceTexture over an existing GL texture name, with the given default buffer size.
 * Its listener sets touched before forwarding each frame to the caller's listener, and it runs on
 * the thread of the given handler.
 */
package ru.alneria.sdk.androidauto

import android.graphics.SurfaceTexture
import android.graphics.SurfaceTexture.OnFrameAvailableListener
import android.os.Handler

class SurfaceTextureContainer(val textureId: Int, width: Int, height: Int, frameAvailableListener: OnFrameAvailableListener, frameAvailableListenerHandler: Handler) {
    val surfaceTexture: SurfaceTexture

    /**
     * Nothing here resets this flag, so it stays true once any frame has arrived.
     */
    var touched: Boolean = false
        private set

    init {
        val surfaceTexture = SurfaceTexture(textureId)
        val listener = OnFrameAvailableListener {
            touched = true
            frameAvailableListener.onFrameAvailable(it)
        }
        // This sets the size of the images that producers queue into the texture.
        surfaceTexture.setDefaultBufferSize(width, height)
        surfaceTexture.setOnFrameAvailableListener(listener, frameAvailableListenerHandler)
        this.surfaceTexture = surfaceTexture
    }
}
