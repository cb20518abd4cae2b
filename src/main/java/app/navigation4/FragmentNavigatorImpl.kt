package app.navigation4

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentNavigatorImpl(
    private val fragmentManager: FragmentManager,
    @IdRes private val containerId: Int,
    private var currentTag: String?,
) : FragmentNavigator {
    override fun showFragment(
        tag: String,
        fragmentClass: Class<*>,
        resAnimExit: Int?,
        resAnimEnter: Int?,
        arguments: Bundle?,
    ) {
        // When the state is saved, nothing changes, and currentTag also keeps its old value.
        if (fragmentManager.isStateSaved) return
        val oldTag = currentTag
        // currentTag is updated before the transaction is built, so getCurrentTag() already
        // returns the new tag before transaction.commit() runs.
        currentTag = tag
        val transaction = fragmentManager.beginTransaction()
        fragmentManager.findFragmentByTag(oldTag)?.let {
            // The previous fragment is detached only when switching to a different tag.
            // Re-showing the same tag leaves it as it is.
            if (tag != oldTag) transaction.detach(it)
        }
        // Custom animations are set only when both resources are given. If only one is passed, it
        // is ignored.
        if (resAnimEnter != null && resAnimExit != null) transaction.setCustomAnimations(resAnimEnter, resAnimExit)

        // Reuse the fragment already registered under this tag, otherwise create it
        var oldFragment = fragmentManager.findFragmentByTag(tag)
        if (oldFragment == null) {
            // newInstance() needs a public no-argument constructor, and the cast throws if the
            // class is not a Fragment.
            oldFragment = (fragmentClass.newInstance() as Fragment)
            transaction.add(containerId, oldFragment, tag)
        } else {
            if (oldFragment.isDetached) transaction.attach(oldFragment)
        }

        // Arguments are merged over the existing bundle. A key present in both takes the new
        // value, and other old keys are kept. Null arguments leave the bundle untouched.
        if (arguments != null) {
            val oldArgs = Bundle()
            oldFragment.arguments?.let { oldArgs.putAll(it) }
            oldArgs.putAll(arguments)
            oldFragment.arguments = oldArgs
        }
        transaction.commit()
    }

    override fun getCurrentTag(): String? = currentTag
}
