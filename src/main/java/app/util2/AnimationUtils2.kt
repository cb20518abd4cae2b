/*
 * Helpers for fragment animations. One reads the system animation scales to decide whether
 * animations are on. The others apply the app's enter, exit, pop-enter and pop-exit transitions to
 * a FragmentTransaction.
 */
package app.util2

import android.content.ContentResolver
import android.provider.Settings
import androidx.fragment.app.FragmentTransaction
import app.resources.AttrResources

object AnimationUtils2 {

    fun areAnimationsEnabled(contentResolver: ContentResolver): Boolean {
        return try {
            val animationScale = Settings.Global.getFloat(contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE)
            val transitionScale = Settings.Global.getFloat(contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE)
            val windowScale = Settings.Global.getFloat(contentResolver, Settings.Global.WINDOW_ANIMATION_SCALE)
            // Any one of the three scales set to zero counts as disabled; for example, scales of
            // 1.0, 0.0 and 1.0 return false.
            !(animationScale == 0.0f || transitionScale == 0.0f || windowScale == 0.0f)
        } catch (e: Throwable) {
            // Settings could not be read: treat animations as enabled
            true
        }
    }

    /**
     * Returns the same transaction through apply, so further calls can be chained before commit.
     */
    fun FragmentTransaction.configureTransitions() = apply {
        setCustomAnimations(
            AttrResources.transitionEnter,
            AttrResources.transitionExit,
            AttrResources.transitionPopEnter,
            AttrResources.transitionPopExit
        )
    }

    /** The same transitions, for callers that pass the transaction in. */
    fun animateFragment(transaction: FragmentTransaction) = transaction.configureTransitions()
}
