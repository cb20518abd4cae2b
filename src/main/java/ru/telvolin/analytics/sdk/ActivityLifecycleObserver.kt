/*
 * Reports app visibility and helps measure app start, sharing state through the tracker. Resumed
 * activities add their class name to the tracker's listener set, and paused ones remove it. When
 * the set goes from empty to one entry the app is marked visible, and when it empties the app is
 * marked not visible, with listeners notified each time. When the app-start metric is enabled, a
 * pre-create while not visible schedules the state update and a frame callback. Activity creation
 * then arms a first-draw measurement until the tracker is initialized.
 */
package ru.telvolin.analytics.sdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import ru.telvolin.analytics.sdk.logger.Logger

internal class ActivityLifecycleObserver(
    private val tracker: AppVisibilityTracker,
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (tracker.visible.get().not() && tracker.configProvider.getState().appStartMetricEnabled) {
            with(tracker) {
                scheduleUpdateAppState(appContext)
                scheduleFrameCallback()
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // compareAndSet runs before the config check, so only the first created activity can set
        // isStopped, which becomes true when that activity is restored from saved state.
        if (tracker.isStarted.compareAndSet(false, true) && tracker.configProvider.getState().appStartMetricEnabled) {
            tracker.isStopped.getAndSet(savedInstanceState != null)
        }
        if (tracker.configProvider.getState().appStartMetricEnabled)
            if (tracker.isInitialized.get().not()) {
                val window = activity.window
                val callback = FirstDrawCallback(window, tracker)
                // Wait for the decor view before measuring the first draw
                if (window.peekDecorView() == null) {
                    window.addOnWindowCallback(FirstDrawBlock(callback))
                } else {
                    callback()
                }
            }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        tracker.getListeners().add(activity.componentName.className)
        Logger.v("MTSA_LIFECYCLE", "Activities:${tracker.getListeners()}")
        if (tracker.getListeners().size == 1) {
            Logger.v("MTSA_LIFECYCLE", "NotVisible -> Visible")
            tracker.setVisible(true)
            tracker.notifyVisibilityChanged(true)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        tracker.getListeners().remove(activity.componentName.className)
        Logger.v("MTSA_LIFECYCLE", "Activities:${tracker.getListeners()}")
        // If activity A pauses before B resumes, the set size goes 1, 0, 1, so both a Visible to
        // NotVisible and a NotVisible to Visible transition are reported.
        if (tracker.getListeners().isEmpty()) {
            Logger.v("MTSA_LIFECYCLE", "Visible -> NotVisible")
            tracker.setVisible(false)
            tracker.notifyVisibilityChanged(false)
            Logger.v(
                "MTSA_PERFORMANCE",
                "Start App timestamps cleared:${StartUptimeStorage.hasReportFile(tracker.appContext.applicationContext)}",
            )
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
