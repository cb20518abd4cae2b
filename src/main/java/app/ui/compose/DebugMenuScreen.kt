/*
 * Connects the debug menu UI to TelvoFenViewModel. State is collected and drawn by debugMenu, and
 * each user event goes back through handleEvent. One-shot effects from the view model are handled
 * here: they open another fragment, clear focus, restart the process or pop the back stack.
 */
package app.ui.compose

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.fragment.app.FragmentActivity
import app.debug.DebugMenuEffect
import app.debug.TelvoFenViewModel
import ui.base.ConstantsFragment
import app.ui.fragment.FragmentTransitions
import store.collectEffects
import store.collectState
import ui.compose.SystemBarsConfiguration

@Composable
fun DebugMenuScreen(
    fragment: ConstantsFragment,
    viewModel: TelvoFenViewModel,
    debugMenuRouter: FragmentTransitions,
) {
    val state by viewModel.collectState()

    val focusManager = LocalFocusManager.current

    // The cast assumes the composition runs inside a FragmentActivity; any other context throws
    // ClassCastException here.
    val activity = LocalContext.current as FragmentActivity

    // The handler is remembered, keyed on the objects it captures, so recomposition keeps the same
    // lambda and a new one is built only when one of those keys changes.
    val handleEffect: suspend (DebugMenuEffect) -> Unit =
        remember(focusManager, fragment, debugMenuRouter, activity) {
            {
                when (it) {
                    // Each navigation effect calls exactly one FragmentTransitions method with the
                    // parent fragment manager, so the new screen goes into the container that
                    // holds this fragment.
                    DebugMenuEffect.OpenColorTokensScreen -> {
                        debugMenuRouter.showProfile(fragmentManager = fragment.parentFragmentManager)
                    }

                    DebugMenuEffect.OpenTypographyScreen -> {
                        debugMenuRouter.showSupport(fragmentManager = fragment.parentFragmentManager)
                    }

                    DebugMenuEffect.OpenIconsScreen -> {
                        debugMenuRouter.showPromo(fragmentManager = fragment.parentFragmentManager)
                    }

                    DebugMenuEffect.OpenShapesScreen -> {
                        debugMenuRouter.showPermission(fragmentManager = fragment.parentFragmentManager)
                    }

                    DebugMenuEffect.OpenShadowScreen -> {
                        debugMenuRouter.showPayment(fragmentManager = fragment.parentFragmentManager)
                    }

                    DebugMenuEffect.OpenDimensScreen -> {
                        debugMenuRouter.showIntro(fragmentManager = fragment.parentFragmentManager)
                    }

                    DebugMenuEffect.OpenComponentsScreen -> {
                        debugMenuRouter.showSplash(fragmentManager = fragment.parentFragmentManager)
                    }

                    // Clearing focus drops any active text field focus, which also dismisses the
                    // soft keyboard.
                    DebugMenuEffect.ClearFocus -> {
                        focusManager.clearFocus()
                    }

                    DebugMenuEffect.Restart -> {
                        // Relaunch the app's launcher task and kill the current process
                        val context: Context = fragment.requireActivity()
                        val packageManager: PackageManager = context.packageManager
                        val launchIntent: Intent? =
                            packageManager.getLaunchIntentForPackage(context.packageName)
                        // If there is no launch intent, launchIntent is null and a null component
                        // is passed on.
                        val restartIntent: Intent? = Intent.makeRestartActivityTask(launchIntent?.component)
                        context.startActivity(restartIntent)
                        // The process is ended right after startActivity so the relaunched task
                        // begins in a fresh process; nothing after this line runs.
                        Runtime.getRuntime().exit(0)
                    }

                    DebugMenuEffect.Finish -> {
                        // This pops the activity's top-level back stack, which removes this menu
                        // only if it was the latest entry added there.
                        activity.supportFragmentManager.popBackStack()
                    }
                }
            }
        }

    // Effects go only to handleEffect, while state changes only redraw debugMenu.
    viewModel.collectEffects(sideEffect = handleEffect)

    debugMenu(
        state = state,
        onEvent = viewModel::handleEvent,
    )

    SystemBarsConfiguration()
}
