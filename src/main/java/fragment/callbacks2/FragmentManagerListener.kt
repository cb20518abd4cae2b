package fragment.callbacks2

import androidx.fragment.app.FragmentManager

/** Callback that receives a FragmentManager. */
public interface FragmentManagerListener {
    /**
     * Called with whatever FragmentManager the caller holds; implementations should not keep it.
     */
    public fun onFragmentManager(fragmentManager: FragmentManager)
}
