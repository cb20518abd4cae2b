/*
 * Forwards process foreground changes to native code as an active flag keyed by nativeId. The
 * constructor registers this object with the process lifecycle and shutdown unregisters it, both
 * on the main thread; each lifecycle event is reduced to true or false and sent through the
 * external sendApplicationStateChanged.
 */
package ru.alneria.sdk.platform

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import ru.alneria.sdk.NativeProxy

internal class ApplicationStateManager(private val nativeId: Long) : NativeProxy(nativeId), LifecycleEventObserver {
    init {
        // Lifecycle observers must be added on the main thread, so a call from another thread
        // posts the registration there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        } else {
            Handler(Looper.getMainLooper()).post {
                ProcessLifecycleOwner.get().lifecycle.addObserver(this)
            }
        }
    }

    /**
     * Started and resumed count as active; create, pause, stop, destroy and any other event count
     * as inactive.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START,
            Lifecycle.Event.ON_RESUME -> true
            else -> false
        }.let { active -> sendApplicationStateChanged(nativeId, active) }
    }

    fun shutdown() {
        // Removal is always posted, so it runs after any registration the constructor may still
        // have queued on the main looper.
        Handler(Looper.getMainLooper()).post {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
        }
    }

    private external fun sendApplicationStateChanged(nativeId: Long, active: Boolean)
}
