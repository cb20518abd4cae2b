package app.di9

import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.res.Configuration
import android.os.Bundle

/**
 * Turns activity resumes and UI-hidden trim events into single show/hide calls on the listener.
 */
internal class ActivityLifecycleObserver(private val lifecycleDelegate: Listener) : Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    /**
     * Whether the app has been foregrounded since the last "UI hidden" [ComponentCallbacks2.onTrimMemory] callback.
     * Set to true whenever an activity is resumed.
     */
    private var hasResumed = false

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityDestroyed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        // Only the first resume after a hide calls onShow, so moving between activities doesn't
        // fire it again.
        if (!hasResumed) {
            hasResumed = true
            lifecycleDelegate.onShow()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onConfigurationChanged(configuration: Configuration) {}

    override fun onLowMemory() {}

    /**
     * The first [ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN] event after the app was foregrounded
     * is reported as the app going to the background.
     */
    override fun onTrimMemory(level: Int) {
        // Other trim levels are ignored; only UI_HIDDEN marks going to the background.
        when (level) {
            ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN -> {
                // Reset first so the next resume reports onShow again.
                if (hasResumed) {
                    hasResumed = false
                    lifecycleDelegate.onHide()
                }
            }
        }
    }
}
