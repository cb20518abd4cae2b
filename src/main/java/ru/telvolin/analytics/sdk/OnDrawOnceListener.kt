/*
 * Runs a callback once, on the first draw pass of a view, and then unregisters itself. An
 * AtomicBoolean guards against repeated onDraw calls before removal takes effect. The
 * WeakReference keeps this listener from holding the view alive.
 */
package ru.telvolin.analytics.sdk

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

internal class OnDrawOnceListener(
    private val viewRef: WeakReference<View>,
    private val onDrawCallback: DrawCallback
) : ViewTreeObserver.OnDrawListener {

    private val drawn = AtomicBoolean(false)
    private val handler = Handler(Looper.getMainLooper())

    override fun onDraw() {
        // Only the first onDraw wins this swap, so the callback runs once even if more draw passes
        // arrive before removal.
        if (drawn.compareAndSet(false, true)) {
            onDrawCallback.invoke()

            // Removal is posted for later because ViewTreeObserver refuses to remove an
            // OnDrawListener while it is dispatching onDraw.
            handler.post {
                removeDrawListener()
            }
        }
    }

    private fun removeDrawListener() {
        // If the view was collected or its observer is no longer alive, nothing is removed.
        viewRef.get()?.let { view ->
            if (view.viewTreeObserver.isAlive) {
                view.viewTreeObserver.removeOnDrawListener(this)
            }
        }
    }
}
