/*
 * A tab view showing a title and an optional badge, plus a helper that wraps it in a new TabLayout
 * tab. Callers use addToTabLayout, which builds a TabAdder whose addTab creates the tab, binds a
 * freshly inflated item, and appends it to the layout.
 */
package ru.telvolin.paysdkuikit

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.tabs.TabLayout
import app.resources2.LayoutIds
import app.resources2.ViewIds
import viewutils.visible

class PaySdkUIKitTabItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflation has to come before the findViewById initializers below, which run after this block
     * in file order.
     */
    init {
        inflate(context, LayoutIds.tabItem, this)
    }

    private val titleView: TextView = findViewById(ViewIds.tabTitle)
    private val badgeView: TextView = findViewById(ViewIds.tabBadge)

    private fun setBadgeText(tabBadge: String?) {
        with(badgeView) {
            // A null or empty badge hides the badge view; null is stored as empty text.
            visible(!tabBadge.isNullOrEmpty())

            text = tabBadge ?: ""
        }
    }

    fun bind(tabTitle: String, tabBadge: String?) {
        titleView.text = tabTitle
        setBadgeText(tabBadge)
    }

    internal class TabAdder(
        private val context: Context,
        private val tabLayout: TabLayout,
        private val tabTitle: String,
        private val tabBadge: String?
    ) {
        fun addTab() {
            val newTab = tabLayout.newTab()
            val tabView = PaySdkUIKitTabItem(context)
            tabView.bind(tabTitle, tabBadge)
            // The item is bound before it becomes the tab's custom view, and the tab is appended
            // after all existing tabs.
            newTab.setCustomView(tabView)
            tabLayout.addTab(newTab)
        }
    }

    companion object {
        fun addToTabLayout(
            context: Context,
            tabLayout: TabLayout,
            tabTitle: String,
            tabBadge: String? = null
        ) {
            TabAdder(context, tabLayout, tabTitle, tabBadge).addTab()
        }
    }
}
