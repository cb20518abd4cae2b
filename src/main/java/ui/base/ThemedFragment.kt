/*
 * Applies a fragment's FragmentTheme to the host activity's window in onViewCreated, setting bar
 * colors, translucency flags, background and status-icon contrast. The window is shared, and
 * nothing here restores the old values, so the most recent fragment to create its view decides the
 * look.
 */
package ui.base

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.fragment.app.Fragment

@Deprecated("Use BaseFragment instead")
abstract class ThemedFragment : Fragment() {

    /**
     * Subclasses override this to change the look, and it is read on each onViewCreated.
     */
    open val fragmentTheme: FragmentTheme = FragmentTheme()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        // The transparent id acts as a switch. Any other id gives an opaque bar of that color,
        // while transparent makes the bar translucent and leaves statusBarColor unchanged.
        if (fragmentTheme.statusBarColorResourceId != android.R.color.transparent) {
            @Suppress("DEPRECATION")
            window.apply {
                clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                // Without this flag the window does not draw statusBarColor.
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = requireActivity().getColor(fragmentTheme.statusBarColorResourceId)
            }
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
            )
        }
        if (fragmentTheme.navigationBarColorResourceId != android.R.color.transparent) {
            @Suppress("DEPRECATION")
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        } else {
            @Suppress("DEPRECATION")
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION,
            )
        }
        // This runs in both branches, so even a transparent id is resolved and set as the color.
        window.navigationBarColor = requireActivity().getColor(fragmentTheme.navigationBarColorResourceId)
        window.setBackgroundDrawableResource(fragmentTheme.windowBackgroundDrawableId)
        // Assigning systemUiVisibility replaces every other flag on it. A value of true clears
        // them all, giving light icons, while false sets only the light-status-bar flag, giving
        // dark icons on a light bar such as the white default.
        if (fragmentTheme.isStatusBarIconsLight) {
            window.decorView.systemUiVisibility = 0
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
