package app.resources

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/** A view drawing the given toast content, to be shown over a screen by [showToast]. */
fun createToastView(context: Context, content: @Composable () -> Unit): View =
    ComposeView(context).apply { setContent(content) }

/**
 * Lays the toast view over the fragment's activity content, at its top edge (or its bottom one
 * when atTop is false), and hands it back so it can be refreshed or hidden later.
 */
fun showToast(fragment: Fragment, toastView: View, atTop: Boolean): View {
    val content = fragment.requireActivity().findViewById<ViewGroup>(android.R.id.content)
    val gravity = if (atTop) Gravity.TOP else Gravity.BOTTOM
    content.addView(toastView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity))
    return toastView
}

/** Keeps a toast already shown on top of the screen's other views. */
fun refreshToast(fragment: Fragment, toastView: View?) {
    toastView?.bringToFront()
}

/** Takes a toast shown by [showToast] off the screen. */
fun hideToast(fragment: Fragment, toastView: View?) {
    (toastView?.parent as? ViewGroup)?.removeView(toastView)
}
