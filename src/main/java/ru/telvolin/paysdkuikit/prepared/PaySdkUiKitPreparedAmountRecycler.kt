/*
 * A ConstraintLayout that inflates a list of preset amounts with a shadow view at each edge, and
 * forwards item clicks to onItemClick with the id turned into a String. A scroll listener reports,
 * for each edge, whether its shadow should show. Showing cancels that shadow's FadeOutAnimator and
 * makes it opaque and visible. Hiding starts the animator, which was built with the shadow and a
 * 4000 ms timeout. The adapter is set up before the animators are created, so the scroll callbacks
 * must not fire during construction.
 */
package ru.telvolin.paysdkuikit.prepared

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import animation.FadeOutAnimator
import app.amount.picker.AmountAdapter
import app.amount.picker.AmountScrollListener
import app.ui.decoration.SpaceItemDecoration
import app.resources2.LayoutIds
import app.resources2.ViewIds

class PaySdkUiKitPreparedAmountRecycler @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val preparedList: RecyclerView
    private val startShadow: View
    private val endShadow: View

    private val adapter: AmountAdapter

    private val endShadowTimer: FadeOutAnimator
    private val startShadowTimer: FadeOutAnimator

    /**
     * Read only when a click happens, so it can be assigned or replaced at any time after
     * construction; while null, clicks are dropped.
     */
    var onItemClick: ((id: String, amount: Int) -> Unit)? = null

    init {
        inflate(context, LayoutIds.preparedAmountRecycler, this)
        preparedList = findViewById(ViewIds.preparedAmountList)
        startShadow = findViewById(ViewIds.preparedAmountStartShadow)
        endShadow = findViewById(ViewIds.preparedAmountEndShadow)

        // The adapter gives a non-String id, which is converted with toString before it reaches
        // onItemClick.
        adapter = AmountAdapter { id, amount ->
            onItemClick?.invoke(id.toString(), amount)
        }
        initAdapter()

        endShadowTimer = FadeOutAnimator(endShadow, DEFAULT_HIDE_TIMEOUT)
        startShadowTimer = FadeOutAnimator(startShadow, DEFAULT_HIDE_TIMEOUT)
    }

    private fun initAdapter() {
        preparedList.addItemDecoration(SpaceItemDecoration())
        // The first reference handles the end edge and the second the start edge, matching
        // AmountScrollListener's parameter order.
        preparedList.addOnScrollListener(
            AmountScrollListener(
                ::onEndShadowScroll,
                ::onStartShadowScroll
            )
        )
        // Attached last, after the decoration and scroll listener are in place.
        preparedList.adapter = adapter
    }

    private fun onEndShadowScroll(isEndShadowVisible: Boolean) {
        // Restores full alpha and visibility after cancelling, whatever state the cancelled fade
        // left behind.
        if (isEndShadowVisible) {
            endShadowTimer.cancel()
            endShadow.alpha = 1f
            endShadow.visibility = View.VISIBLE
        } else {
            endShadowTimer.start()
        }
    }

    private fun onStartShadowScroll(isStartShadowVisible: Boolean) {
        if (isStartShadowVisible) {
            startShadowTimer.cancel()
            startShadow.alpha = 1f
            startShadow.visibility = View.VISIBLE
        } else {
            startShadowTimer.start()
        }
    }

    /**
     * Hands the amount to the adapter's addAmount; the list's contents change only through the
     * adapter.
     */
    fun selectAmount(amount: Int) {
        adapter.addAmount(amount)
    }

    fun setPreparedAmounts(preparedAmounts: ArrayList<Int>) {
        adapter.setAmounts(preparedAmounts)
    }

    /**
     * When the view is no longer visible on screen, the end shadow's pending fade is cancelled.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        if (!isVisible) {
            endShadowTimer.cancel()
        }
    }

    companion object {
        private const val DEFAULT_HIDE_TIMEOUT = 4000L
    }
}
