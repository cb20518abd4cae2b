package fragmentshowerimpl

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentManager
import app.fragment.delay.DelayedFragmentShower

/**
 * Runs the fragment manager's pending transactions after [time] milliseconds on the main thread,
 * so a fragment committed before the call appears only after the delay.
 */
class DelayedFragmentShowerImpl : DelayedFragmentShower {
    override fun showAfterDelay(time: Int, fragmentManager: FragmentManager) {
        Handler(Looper.getMainLooper()).postDelayed({
            if (!fragmentManager.isStateSaved) fragmentManager.executePendingTransactions()
        }, time.toLong())
    }
}
