package app.callbacks

import androidx.fragment.app.FragmentManager

/**
 * An interface representing a callback listener for the `FragmentManager`.
 */
interface FragmentManagerListener {

    /**
     * Called with a `FragmentManager` instance.
     *
     * @param fragmentManager The `FragmentManager` instance passed to the listener.
     */
    fun onFragmentManager(fragmentManager: FragmentManager)
}
