package ui.compose

import android.view.View
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import kotlin.LazyThreadSafetyMode.NONE
import kotlin.math.ceil
import kotlin.math.floor

/**
 * A NestedScrollConnection that forwards the scrolls and flings of an inner Compose UI to the
 * nested scrolling parents of [view].
 */
class ViewInteropNestedScrollConnection(private val view: View) : NestedScrollConnection {
    // nested scroll helpers to be passed to NestedScrollConnection methods
    private val consumedBuffer by lazy(NONE) { IntArray(size = 2) }
    /**
     * NONE skips lazy synchronisation. Nested scrolling is also enabled on the helper itself, or
     * its dispatch calls do nothing.
     */
    private val nestedScrollHelper by lazy(NONE) {
        NestedScrollingChildHelper(view).apply { isNestedScrollingEnabled = true }
    }

    init {
        // needs to be enabled for [NestedScrollingChildHelper.startNestedScroll] to function
        ViewCompat.setNestedScrollingEnabled(view, /* enabled = */ true)
    }

    /**
     * Propagates a scroll that happens within the Compose content to the view hierarchy before
     * the Compose content is allowed to consume it.
     */
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // NestedScrollingChildHelper.startNestedScroll() ensures that the scroll has a valid
        // direction (only horizontal or vertical)
        val canScroll =
            nestedScrollHelper.startNestedScroll(available.toDirectionFlags(), source.toSourceType())
        // With no parent accepting these axes, report nothing consumed so Compose keeps the whole
        // delta.
        if (!canScroll) return Offset.Zero

        // consumed array will be filled by [NestedScrollingChildHelper.dispatchNestedPreScroll]
        consumedBuffer.fill(0)

        // propagate scroll to view.
        nestedScrollHelper.dispatchNestedPreScroll(
            /* dx = */ -available.x.ceilAwayFromZero().toInt(),
            /* dy = */ -available.y.ceilAwayFromZero().toInt(),
            /* consumed = */ consumedBuffer,
            /* offsetInWindow = */ null,
            /* type = */ source.toSourceType(),
        )

        // Parents report consumption in View signs. toOffset negates it back and caps it at
        // [available]. Example: available.y = 10.3 is sent as dy = -11; a parent taking all 11
        // pixels gives 10.3, never more than was offered.
        return consumedBuffer.toOffset(originalOffset = available)
    }

    /**
     * Propagates the scroll that is left over after the Compose content has consumed its part
     * to the view hierarchy.
     */
    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource
    ): Offset {
        // NestedScrollingChildHelper.startNestedScroll() ensures that the scroll has a valid
        // direction (only horizontal or vertical)
        val canScroll =
            nestedScrollHelper.startNestedScroll(available.toDirectionFlags(), source.toSourceType())
        // Same early exit as in onPreScroll, for the leftover scroll.
        if (!canScroll) return Offset.Zero

        // consumed array will be filled by [NestedScrollingChildHelper.dispatchNestedScroll()]
        consumedBuffer.fill(0)

        // propagate overscroll to view.
        nestedScrollHelper.dispatchNestedScroll(
            /* dxConsumed = */ -consumed.x.ceilAwayFromZero().toInt(),
            /* dyConsumed = */ -consumed.y.ceilAwayFromZero().toInt(),
            /* dxUnconsumed = */ -available.x.ceilAwayFromZero().toInt(),
            /* dyUnconsumed = */ -available.y.ceilAwayFromZero().toInt(),
            /* offsetInWindow = */ null,
            /* type = */ source.toSourceType(),
            /* consumed = */ consumedBuffer,
        )

        // Capped to [available], so the parent is never credited with more than the leftover.
        return consumedBuffer.toOffset(originalOffset = available)
    }

    /**
     * Offers a fling to the nested scrolling parents of [view] before the Compose content flings.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        // dispatchNestedPreFling() is called before dispatchNestedFling().
        // both methods expect [available] to be negated.
        val finalVelocity = Velocity(x = -available.x, y = -available.y)
        // True means a parent took the whole fling before the child.
        val preFlingConsumed = nestedScrollHelper.dispatchNestedPreFling(
            /* velocityX = */ finalVelocity.x,
            /* velocityY = */ finalVelocity.y,
        )
        // the whole available velocity is reported as consumed when a parent took the fling.
        return if (preFlingConsumed) available else Velocity.Zero
    }

    /**
     * Offers the velocity left after the Compose content's fling to the nested scrolling parents
     * of [view] and then stops the running nested scrolls.
     */
    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val finalVelocity = Velocity(x = -available.x, y = -available.y)
        val flingConsumed = nestedScrollHelper.dispatchNestedFling(
            /* velocityX = */ finalVelocity.x,
            /* velocityY = */ finalVelocity.y,
            /* consumed = */ consumed != Velocity.Zero,
        )

        // stop the nested scrolls of both the touch and the non-touch type.
        if (nestedScrollHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)) {
            nestedScrollHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH)
        }
        if (nestedScrollHelper.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH)) {
            nestedScrollHelper.stopNestedScroll(ViewCompat.TYPE_NON_TOUCH)
        }
        return if (flingConsumed) available else Velocity.Zero
    }
}

// Rounds towards the larger magnitude, so that any fraction of a pixel is still dispatched.
private fun Float.ceilAwayFromZero(): Float = if (this >= 0f) ceil(this) else floor(this)
