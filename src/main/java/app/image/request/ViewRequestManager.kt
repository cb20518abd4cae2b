/*
 * Tracks, for one view, the current request delegate and the disposable handed to callers, and
 * reacts when the view attaches or detaches. Detaching disposes the delegate but keeps the
 * reference. The next attach then restarts the request, and one following attachJob call may reuse
 * the existing disposable.
 */
package app.image.request

import android.view.View
import image.util.isMainThread
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ViewRequestManager(private val view: View) : View.OnAttachStateChangeListener {

    private var job: Job? = null
    private var requestDelegate: LifecycleRequestDelegate? = null
    private var delegate: ViewTargetDisposable? = null
    private var isAttached = false

    @Synchronized
    fun resetJob() {
        job?.cancel()
        // Clearing the delegate runs on the main dispatcher, at once if already there. This job is
        // cancelled if attachJob creates a new disposable first.
        job = GlobalScope.launch(Dispatchers.Main.immediate) {
            replaceRequestDelegate(null)
        }
        delegate = null
    }

    @Synchronized
    fun attachJob(job: Deferred<CardSelectState>): ViewTargetDisposable {
        // Check if we can re-use the current delegate.
        val delegate = delegate
        // Reuse happens once per re-attach: the flag is cleared, and the existing disposable takes
        // the new job, so handles given out earlier follow it.
        if (delegate != null && isMainThread() && isAttached) {
            isAttached = false
            delegate.job = job
            return delegate
        }

        // Otherwise, create a new delegate.
        this.job?.cancel()
        this.job = null
        val newDelegate = ViewTargetDisposable(view, job)
        this.delegate = newDelegate
        return newDelegate
    }

    fun replaceRequestDelegate(requestDelegate: LifecycleRequestDelegate?) {
        this.requestDelegate?.dispose()
        this.requestDelegate = requestDelegate
    }

    override fun onViewAttachedToWindow(v: View) {
        val requestDelegate = requestDelegate ?: return
        isAttached = true
        requestDelegate.restart()
    }

    override fun onViewDetachedFromWindow(v: View) {
        requestDelegate?.dispose()
    }
}
