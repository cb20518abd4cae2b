/*
 * Sets up the SDK's host activity. showFragment installs a FragmentNavigatorImpl bound to the
 * fragmentContainer id as the SDK's navigation controller. setupContentView builds the view tree
 * in code: a ConstraintLayout root holding a FragmentContainerView with that id. The look depends
 * on PaySdk's screen mode: full screen gives the root a themed background, and other modes give
 * the container a sheet drawable plus a top margin. Fragments can only be placed once this content
 * view exists.
 */
package app.payment.utils

import android.app.Activity
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentContainerView
import app.extensions.getDimensionPx
import app.extensions.resolveColor
import app.extensions.resolveDimension
import app.navigation4.FragmentNavigatorImpl
import app.payment.resources.R
import app.screen2.ScreenMode
import ru.telvolin.paysdk.PaySdk

internal fun FragmentActivity.showFragment(selectedTag: String?) {
    PaySdk.getInstance().navigationController = FragmentNavigatorImpl(
        supportFragmentManager,
        R.id.fragmentContainer,
        selectedTag
    )
}

internal fun Activity.setupContentView() {
    val screenMode = PaySdk.getScreenMode()
    val rootLayout = ConstraintLayout(this).apply {
        id = R.id.rootLayout
        fitsSystemWindows = true
        if (screenMode == ScreenMode.FULL_SCREEN) {
            setBackgroundColor(resolveColor(R.attr.full_screen_background))
        }
    }

    val fragmentContainer = FragmentContainerView(rootLayout.context).apply {
        id = R.id.fragmentContainer
        // Sets the root's minimum height, not the container's, even though it sits in this block.
        rootLayout.minHeight = resolveDimension(R.dimen.min_height)
        if (screenMode != ScreenMode.FULL_SCREEN) {
            setBackgroundResource(R.drawable.sheet_background)
        }
    }
    // Only the bottom edge is constrained, so the container is anchored to the bottom of the root.
    val rootLayoutParams = ConstraintLayout.LayoutParams(MATCH_PARENT, 0).apply {
        bottomToBottom = rootLayout.id
    }
    rootLayout.addView(fragmentContainer, rootLayoutParams)
    val contentLayoutParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, MATCH_PARENT).apply {
        if (screenMode != ScreenMode.FULL_SCREEN) {
            // Outside full screen, this margin leaves a gap between the top of the window and the
            // root.
            topMargin = this@setupContentView.getDimensionPx(R.dimen.top_margin)
        }
    }
    setContentView(rootLayout, contentLayoutParams)
}
