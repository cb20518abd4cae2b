/*
 * Binds an image request to its target view and an optional lifecycle. start registers it as a
 * lifecycle observer and as the view's current delegate, which disposes any earlier delegate.
 * dispose cancels the job and unregisters both observers. When the lifecycle is destroyed, the
 * view's manager is reset, and that reset disposes this delegate.
 */
package app.image.request

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import image.registry.ImageLoader
import image.util.removeAndAddObserver
import image.util.waitUntilStarted
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import ui.callback.ViewCallback

class LifecycleRequestDelegate(
    private val imageLoader: ImageLoader,
    private val initialRequest: ImageRequest,
    private val target: ViewCallback<*>,
    private val lifecycle: Lifecycle?,
    private val job: Job
) : PaymentComponents, DefaultLifecycleObserver {

    /**
     * Re-enqueues the original request unchanged; the view's manager calls this when the view is
     * attached again.
     */
    fun restart() {
        imageLoader.enqueue(initialRequest)
    }

    override fun assertActive() {
        // Registering before throwing keeps this delegate on the view, so a later attach restarts
        // the request instead of losing it.
        if (!target.view.isAttachedToWindow) {
            target.view.getRequestManager().replaceRequestDelegate(this)
            throw CancellationException("'ViewTarget.view' must be attached to a window.")
        }
    }

    override suspend fun awaitStarted() {
        // With no lifecycle, the wait is skipped and the request goes ahead at once.
        lifecycle?.waitUntilStarted()
    }

    override fun start() {
        // Register this observer.
        lifecycle?.addObserver(this)

        // Re-register the target if it is a lifecycle observer.
        val target = target
        if (target is LifecycleObserver) {
            lifecycle?.removeAndAddObserver(target)
        }

        target.view.getRequestManager().replaceRequestDelegate(this)
    }

    fun dispose() {
        job.cancel()

        // Unregister the target and this observer's lifecycle observer.
        val target = target
        if (target is LifecycleObserver) {
            lifecycle?.removeObserver(target)
        }
        lifecycle?.removeObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Clear the view's current request once the lifecycle is destroyed.
        target.view.getRequestManager().resetJob()
    }
}
